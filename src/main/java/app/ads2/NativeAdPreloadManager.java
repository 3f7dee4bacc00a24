/*
 * Preloads native ads under the single key AdRequest2.NATIVE_AD, reading the preload count from
 * the SDK settings. Each loader task fetches one ad and reports back to this manager.
 * processLoadResult either sends the ad through the widget requester so its media is cached first,
 * with NativePreloadCallback reporting back, or marks it loaded at once. Load errors go to
 * handleLoadFailure. Waiting listeners must be NativeAdLoadCallback instances, because both
 * deliver methods cast to that type.
 */
package app.ads2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nativeads.NativeAd;
import nativeads.NativeAdLoadCallback;
import ads.Ad;

public class NativeAdPreloadManager extends BasePreloadManager
{
    public NativeAdPreloadManager(final SdkContext sdk)
    {
        super(sdk);
    }

    @Override
    Map buildRequestMap()
    {
        final Map requestConfig = new HashMap(1);

        // The setting must hold an Integer, or the cast throws ClassCastException; the map holds
        // this one entry only.
        final PreloadConfig preloadConfig = new PreloadConfig((Integer) sdk.getSetting(SettingKeys.NATIVE_AD_PRELOAD_COUNT));
        requestConfig.put(AdRequest2.NATIVE_AD, preloadConfig);

        return requestConfig;
    }

    @Override
    PreloadKey getKey(final CachedAd ad)
    {
        // Every cached ad maps to the same key, whatever the ad.
        return AdRequest2.NATIVE_AD;
    }

    @Override
    BaseTask createLoader(final PreloadKey key)
    {
        // Count 1 with this manager as callback, so each task's result comes back to
        // processLoadResult or onLoadError here.
        final AdLoader task = new NativeAdLoadTask(sdk, 1, this);
        task.setPreload(true);
        return task;
    }

    @Override
    void deliverResult(final Object listener, final CachedAd ad)
    {
        final NativeAd nativeAd = (NativeAd) ad;

        // The single preloaded ad is handed over as a one-element list.
        final List<NativeAd> nativeAds = Arrays.asList(nativeAd);
        ((NativeAdLoadCallback) listener).processLoadResult(nativeAds);
    }

    @Override
    void deliverError(final Object listener, final PreloadKey key, final int code)
    {
        final NativeAdLoadCallback callback = (NativeAdLoadCallback) listener;

        callback.onLoadError(code);
    }

    @Override
    public void onAdStarted(final Ad ad) { }

    @Override
    public void processLoadResult(final List ads)
    {
        // Only the first ad is used; an empty list makes get(0) throw IndexOutOfBoundsException.
        final NativeAd nativeAd = (NativeAd) ads.get(0);

        // When enabled, the ad's media is cached before the ad counts as loaded
        if ((Boolean) sdk.getSetting(SettingKeys.NATIVE_AD_PRECACHE_ENABLED)) {
            sdk.getWidgetRequester().requestWidget(nativeAd, new NativePreloadCallback(this));
        } else {
            handleAdLoaded((CachedAd) nativeAd);
        }
    }

    @Override
    public void onProgress(final int progress)
    {

    }

    @Override
    public void onLoadError(final int code)
    {
        handleLoadFailure(AdRequest2.NATIVE_AD, code);
    }

    @Override
    public void onComplete(final PreloadKey key, final int code) {}
}
