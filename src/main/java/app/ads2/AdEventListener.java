/*
 * Receives ad lifecycle events and relays them to up to four client callbacks, each optional, by
 * posting small Runnable tasks to the controller's handler so the callbacks run there rather than
 * on the calling thread; onAdRewarded is the exception and calls straight through. Reward outcomes
 * are first stored on the controller through setRewardResult. The controller's videoWatched flag
 * is shared state: onPlayStateChanged writes it and onAdClosed reads it to choose between opening
 * the stored URL and reporting an early close. Closing also submits a close task and clears the
 * controller's current ad and listener.
 */
package app.ads2;

import android.app.Activity;

import java.util.Map;

import ads.Ad;
import ads.AdEndListener;
import ads.AdEventDelegate;
import ads.AdStartListener;
import ads.AdTimeoutListener;

class AdEventListener implements AdEndListener, AdEventDelegate, AdTimeoutListener, AdStartListener
{
    final AdController controller;
    /**
     * Reward callback: gets onAdRewarded directly and onAdClosed through ShowCompleteTask.
     */
    final AdEventDelegate endDelegate;
    /**
     * End callback; gets onVideoCompleted through NotifyClickTask.
     */
    final AdEndListener delegate;
    final AdStartListener startDelegate;
    /**
     * Receives the accept, reject, quota and timeout outcomes, plus the close error codes sent by
     * VideoErrorTask.
     */
    final AdTimeoutListener timeoutDelegate;
    private final Activity activity;

    AdEventListener(AdController adController, Activity activity, AdTimeoutListener timeoutCallback, AdStartListener startCallback, AdEventDelegate rewardCallback, AdEndListener endCallback)
    {
        this.controller = adController;
        this.endDelegate = rewardCallback;
        this.delegate = endCallback;
        this.startDelegate = startCallback;
        this.timeoutDelegate = timeoutCallback;
        this.activity = activity;
    }

    @Override
    public void onQuotaExceeded(Ad ad, Map metadata)
    {
        // The outcome is stored on the controller even when no timeout callback is registered; the
        // other outcome handlers do the same.
        controller.setRewardResult("quota_exceeded");

        if ( timeoutDelegate != null )
        {
            controller.handler.post(new QuotaExceededTask(this, ad, metadata));
        }
    }

    @Override
    public void onRejected(Ad ad, Map metadata)
    {
        controller.setRewardResult("rejected");

        if ( timeoutDelegate != null )
        {
            controller.handler.post(new RejectedTask(this, ad, metadata));
        }
    }

    @Override
    public void onAccepted(Ad ad, Map metadata)
    {
        controller.setRewardResult("accepted");

        if ( timeoutDelegate != null )
        {
            controller.handler.post(new AcceptedTask(this, ad, metadata));
        }
    }

    @Override
    public void onPlayStateChanged(Ad ad, double timePlayed, boolean startOfplayingVideo)
    {
        if ( startDelegate != null )
        {
            controller.handler.post(new PlayStateTask(this, ad, timePlayed, startOfplayingVideo));
        }
        // Overwritten on every play-state change, so onAdClosed sees only the latest value; it is
        // set even when no start callback exists.
        controller.videoWatched = startOfplayingVideo;
    }

    @Override
    public void onNetworkTimeout(Ad ad, int attemptNumber)
    {
        controller.setRewardResult("network_timeout");

        if ( timeoutDelegate != null )
        {
            controller.handler.post(new NetworkTimeoutTask(this, ad, attemptNumber));
        }
    }

    @Override
    public void onVideoStarted(Ad ad)
    {
        if ( startDelegate != null )
        {
            controller.handler.post(new AdCompleteTask(this, ad));
        }
    }

    @Override
    public void onPlaybackPrepared(Ad ad)
    {
    }

    @Override
    public void onVideoCompleted(Ad ad)
    {
        if ( delegate != null )
        {
            controller.handler.post(new NotifyClickTask(this, ad));
        }
    }

    @Override
    public void onAdClosed(Ad ad)
    {
        final String previousUrl = controller.getPreviousUrl();
        // A stored URL together with a watched video counts as a normal finish, so the URL is
        // opened instead of reporting an error.
        if ( previousUrl != null && controller.videoWatched )
        {
            controller.openUrl(previousUrl, activity);
        }
        else
        {
            controller.statsTracker.setClosedEarly(true);

            final String error;
            final int errorCode;

            // Reaching here with videoWatched true means no URL was stored, reported as
            // network_timeout with -500; an unwatched video is a user close, reported with -600.
            if ( controller.videoWatched )
            {
                error = "network_timeout";
                errorCode = -500;
            }
            else
            {
                error = "user_closed_video";
                errorCode = -600;
            }

            Tracker.getInstance().recordEvent(ad, error);

            if ( previousUrl != null && controller.videoWatched )
            {
                controller.openUrl(previousUrl, activity);
            }

            // The error code is reported through the timeout listener
            controller.handler.post(new VideoErrorTask(this, ad, errorCode));
        }

        if ( endDelegate != null )
        {
            controller.handler.post(new ShowCompleteTask(this, ad));
        }

        // The close task goes to the SDK's task manager on a background thread, on both close
        // paths.
        final CloseAdTask r = new CloseAdTask(controller.sdk, ad);
        controller.sdk.getTaskManager().submit(r, ThreadType.BACKGROUND);

        // Cleared after posting; each posted task keeps its own reference to the ad.
        controller.currentAd = null;
        controller.currentListener = null;
    }

    @Override
    public void onAdRewarded(final Ad ad)
    {
        if ( endDelegate != null )
        {
            // Unlike the other events, this runs on the caller's thread and not through the
            // handler.
            endDelegate.onAdRewarded(ad);
        }
    }
}
