// Stand-in for AdsManager of the Doodle ads SDK (not served on Maven Central): no ad ever calls the
// registered listener.
package ads;

public class AdsManager {

    public static void register(AdsListener listener) {
    }
}
