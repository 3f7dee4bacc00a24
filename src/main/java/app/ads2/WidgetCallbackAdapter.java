/*
 * Connects a WidgetLoadTask's image-caching results to WidgetService. A preload failure reaches
 * the wrapped listener as onPreloadFailed. A successful image cache reports onCached and then
 * hands the ad to dispatchResult for the video stage. Cache-failed and preload-ready events are
 * ignored.
 */
package app.ads2;

import nativeads.CacheListener;
import nativeads.NativeAd;

class WidgetCallbackAdapter implements CacheListener {
	final WidgetService owner;
	final CacheListener callback;

	WidgetCallbackAdapter(final WidgetService owner, final CacheListener requesterListener) {
		this.owner = owner;
		this.callback = requesterListener;
	}

	@Override
	public void onCacheFailed(final NativeAd nativeAd, final int i) {

	}

	@Override
	public void onPreloadFailed(final NativeAd nativeAd, final int i) {
		this.owner.notifyError(this.callback, nativeAd, i, false);
	}

	@Override
	public void onCached(final NativeAd nativeAd) {
		this.owner.notifySuccess(this.callback, nativeAd, false);
		// Runs after onCached, so the listener sees the image stage finish before the video stage
		// is reported or started.
		this.owner.dispatchResult(nativeAd, this.callback);
	}

	@Override
	public void onPreloadReady(final NativeAd nativeAd) {

	}
}
