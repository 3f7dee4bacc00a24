/*
 * Runnable posted to the controller's handler that passes a video-start event for one ad to the
 * owning listener's start callback.
 */
package app.ads2;

class AdCompleteTask implements Runnable {
    final AdEventListener owner;
    final ads.Ad ad;

    AdCompleteTask(AdEventListener adEndListener, ads.Ad ad) {
        this.owner = adEndListener;
        this.ad = ad;
    }

    @Override
    public void run() {
        owner.startDelegate.onVideoStarted(ad);
    }
}
