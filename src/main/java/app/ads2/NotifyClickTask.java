/*
 * Runnable posted by AdEventListener that passes a video-completed event for one ad to the owner's
 * end callback.
 */
package app.ads2;

import ads.Ad;

class NotifyClickTask implements Runnable {
    final AdEventListener owner;
    final Ad ad;

    NotifyClickTask(AdEventListener adEndListener, Ad ad) {
        this.owner = adEndListener;
        this.ad = ad;
    }

    @Override
    public void run() {
        owner.delegate.onVideoCompleted(ad);
    }
}
