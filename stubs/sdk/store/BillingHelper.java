// Stand-in for store.BillingHelper, the rewarded-video ad service of an ad SDK (not served on Maven
// Central): a video is always ready, and showing it plays it to the end as a rewarded video.
package store;

import android.app.Activity;

import ads.Ad;
import ads.AdDisplayListener;
import ads.AdLoadListener;
import ads.AdStartListener;

public class BillingHelper {

    public static BillingHelper create(Activity activity) {
        return new BillingHelper();
    }

    public void start(Activity activity) {
    }

    public boolean isAdReady() {
        return true;
    }

    public boolean isReady() {
        return true;
    }

    public void loadAd(AdLoadListener listener) {
    }

    public void showAd(Activity activity, Object placement, AdStartListener startListener,
            AdDisplayListener displayListener) {
        Ad ad = new Ad();
        displayListener.onAdDisplayed(ad);
        startListener.onVideoPlaybackBegan(ad);
        startListener.onVideoPlaybackEnded(ad, 100, true);
        displayListener.onAdHidden(ad);
    }
}
