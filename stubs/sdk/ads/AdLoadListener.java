// Stand-in for AdLoadListener of the rewarded-video ad SDK (not served on Maven Central).
package ads;

public interface AdLoadListener {

    void onAdReceiveFailed(Ad ad);

    void onGameSettingFailed(int errorCode);
}
