// Stand-in for Ad of the rewarded-video ad SDK (not served on Maven Central): the type only.
package ads;

public class Ad {
}
