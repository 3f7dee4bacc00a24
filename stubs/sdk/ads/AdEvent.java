// Stand-in for AdEvent of the Doodle ads SDK (not served on Maven Central): the type only.
package ads;

public class AdEvent {
}
