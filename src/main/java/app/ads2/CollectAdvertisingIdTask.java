/*
 * Task that reads advertising-ID info from the SDK's data collector and hands it to the callback;
 * the callback runs on whatever thread executes run.
 */
package app.ads2;

public class CollectAdvertisingIdTask extends BaseTask {
    private final AdvertisingIdCallback callback;

    public CollectAdvertisingIdTask(final SdkContext delegate, final AdvertisingIdCallback callback) {
        super("TaskCollectAdvertisingId", delegate);
        this.callback = callback;
    }

    @Override
    public void run() {
        final AdvertisingIdInfo adID = this.sdk.getDataCollector().getAdvertisingIdInfo();
        this.callback.onCollected(adID);
    }
}
