/*
 * Runnable posted by AdEventListener that tells the owner's reward callback the ad was closed.
 */
package app.ads2;

class ShowCompleteTask implements Runnable {
    final AdEventListener owner;
    final ads.Ad ad;

    ShowCompleteTask(AdEventListener adEndListener, ads.Ad ad) {
        this.owner = adEndListener;
        this.ad = ad;
    }

    @Override
    public void run() {
        owner.endDelegate.onAdClosed(ad);
    }
}
