/*
 * Turns native ad caching outcomes into NativeAdPreloadManager calls. A failed preload counts as a
 * load failure under the NATIVE_AD key, and preload-ready always completes the ad.
 */
package app.ads2;

import ads.AdUtils;
import nativeads.CacheListener;
import nativeads.NativeAd;

class NativePreloadCallback implements CacheListener {

	final NativeAdPreloadManager manager;

	NativePreloadCallback(NativeAdPreloadManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCacheFailed(NativeAd ad, int errorCode) {
		manager.logger.warn("NativeAdPreloadManager", "Video failed to cache during native ad preload. " + errorCode);
		// A video that fails to cache does not block the ad; after the warning, the ad is
		// delivered without the cached video.
		manager.handleAdLoaded((CachedAd) ad);
	}

	@Override
	public void onPreloadFailed(NativeAd ad, int errorCode) {
		manager.handleLoadFailure(AdRequest2.NATIVE_AD, errorCode);
	}

	@Override
	public void onCached(NativeAd ad) {
		// Without a video the ad is complete here; otherwise wait for onPreloadReady
		if (!AdUtils.isValid(ad.getVideoUrl())) {
			manager.handleAdLoaded((CachedAd) ad);
		}

	}

	@Override
	public void onPreloadReady(NativeAd ad) {
		manager.handleAdLoaded((CachedAd) ad);
	}
}
