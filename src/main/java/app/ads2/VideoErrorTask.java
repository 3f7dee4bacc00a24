/*
 * Runnable that delivers an ad and an error code through the owner's timeout callback, as a
 * network-timeout event with the code in place of the attempt number.
 */
package app.ads2;

class VideoErrorTask implements Runnable {
    final AdEventListener owner;
    final ads.Ad ad;
    final int errorCode;

    VideoErrorTask(AdEventListener adEndListener, ads.Ad ad, int errorCode) {
        this.owner = adEndListener;
        this.ad = ad;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        owner.timeoutDelegate.onNetworkTimeout(ad, errorCode);
    }
}
