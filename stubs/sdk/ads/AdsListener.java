// Stand-in for AdsListener of the Doodle ads SDK (not served on Maven Central): the callbacks the
// activity takes.
package ads;

import com.doodlemobile.helper.AdsType;

public interface AdsListener {

    void onFailedToReceiveAd(int errorCode);

    void onInterstitialShown(AdsType adsType);

    void onVideoStarted(AdsType adsType);

    void onVideoClosed(AdsType adsType);

    void onInterstitialClicked(AdsType adsType);

    void onVideoPaid(AdsType adsType, float value, String currency, String precision, String network, String unitId);

    void onAdsInitialized();

    void onBannerStateChanged(int state);

    void onInterstitialFailed(AdsType adsType, int errorCode);

    void onRewarded(AdsType adsType);

    void onAdFailed(AdsType adsType, int errorCode, String message);

    void onVideoLoaded(AdsType adsType);

    void onVideoClicked(AdsType adsType);

    void onInterstitialLoaded(AdsType adsType);

    void onVideoFailed(AdsType adsType, int errorCode);

    void onBannerSizeChanged(float width, float height);

    void onInterstitialClosed(AdsType adsType);

    void onBannerMoved(float x, float y);

    void onInterstitialPaid(AdsType adsType, float value, String currency, String precision, String network, String unitId);

    void onVideoShown(AdsType adsType);

    void onBannerLoaded();

    void onAdEvent(AdEvent event);
}
