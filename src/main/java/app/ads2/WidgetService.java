/*
 * Caches a native ad's resources in two stages and reports progress to a CacheListener.
 * requestWidget handles the images: if they are already cached it sends onCached at once;
 * otherwise it submits a WidgetLoadTask on the main thread, and its WidgetCallbackAdapter reports
 * onCached when done. Both paths then reach dispatchResult for the video: a video already cached
 * gives onPreloadReady at once, otherwise a WidgetRequestTask runs on the main thread. notifyError
 * and notifySuccess skip a null listener and log, rather than rethrow, exceptions thrown by it.
 */
package app.ads2;

import java.util.ArrayList;
import java.util.List;

import nativeads.CacheListener;
import nativeads.NativeAd;
import nativeads.WidgetRequester;

class WidgetService implements WidgetRequester {
    private final SdkContext context;

    WidgetService(SdkContext sdk) {
        this.context = sdk;
    }

    private final Object lock = new Object();

    /**
     * Wraps a single ad in a list for the load tasks.
     */
    private List wrapInList(NativeAd nativeAd) {
        // The cast requires the native ad to be an AdRequest2 instance, otherwise it throws
        // ClassCastException.
        final List list = new ArrayList(1);
        list.add((AdRequest2) nativeAd);

        return list;
    }

    final void dispatchResult(NativeAd nativeAd, CacheListener cacheListener)
    {
        if (nativeAd.hasCachedVideo())
        {
            // Called directly, without the null check and exception logging that notifySuccess
            // adds.
            cacheListener.onPreloadReady(nativeAd);
            return;
        }

        final List list = wrapInList(nativeAd);
        final WidgetRequestTask loadTask = new WidgetRequestTask(this.context, list, new DispatchCallbackAdapter(this, cacheListener));
        this.context.getTaskManager().submit(loadTask, ThreadType.MAIN);
    }


    /**
     * cacheError selects onCacheFailed when true and onPreloadFailed when false.
     */
    final void notifyError(final CacheListener requesterListener, final NativeAd nativeAd, final int errorCode, final boolean cacheError) {
        if (requesterListener != null) {
            try {
                if (cacheError) {
                    requesterListener.onCacheFailed(nativeAd, errorCode);
                } else {
                    requesterListener.onPreloadFailed(nativeAd, errorCode);
                }
            } catch (Exception e) {
                // Logged so that an exception thrown by the listener does not leave this method.
                context.getLogger().error("WidgetServiceImpl", "Encountered exception whilst notifying user callback", e);
            }
        }
    }

    final void notifySuccess(final CacheListener requesterListener, final NativeAd nativeAd, final boolean videoCached) {
        if (requesterListener != null) {
            try {
                // videoCached selects onPreloadReady when true and onCached when false.
                if (videoCached) {
                    requesterListener.onPreloadReady(nativeAd);
                } else {
                    requesterListener.onCached(nativeAd);
                }
            } catch (Exception e) {
                context.getLogger().error("WidgetServiceImpl", "Encountered exception whilst notifying user callback", e);
            }
        }
    }

    @Override
    public void requestWidget(NativeAd resource, CacheListener requesterListener) {
        if (resource.hasCachedImages()) {
            // The images are already cached, so onCached is sent at once and the video stage
            // starts.
            requesterListener.onCached(resource);
            dispatchResult(resource, requesterListener);
        } else {
            final List list = wrapInList(resource);
            final WidgetLoadTask loadTask = new WidgetLoadTask(this.context, list, new WidgetCallbackAdapter(this, requesterListener));
            context.getTaskManager().submit(loadTask, ThreadType.MAIN);
        }

    }
}
