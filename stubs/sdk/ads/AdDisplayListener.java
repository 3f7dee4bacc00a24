// Stand-in for AdDisplayListener of the rewarded-video ad SDK (not served on Maven Central).
package ads;

public interface AdDisplayListener {

    void onAdDisplayed(Ad ad);

    void onAdHidden(Ad ad);
}
