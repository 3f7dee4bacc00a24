/*
 * A layout hosting a WebView that shows a games page and hands every link it opens to other apps
 * through a view intent. Construction inflates the layout by resource name, sets the cache policy,
 * a progress dialog and back-key handling, then loads one of two pages chosen by
 * Analytics.moreGamesVariant. Back inside the page steps back through its history; back on the
 * layout itself removes the layout from its parent.
 */
package ui.moregames;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import tracking.Analytics;
import cache.WebCache;
import net.Connectivity;

import java.util.Date;

public class MoreGamesLayout extends RelativeLayout {
    private Activity activity;
    private WebView webView = null;
    private ProgressDialog progressDialog = null;

    public MoreGamesLayout(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws.
        this.activity = (Activity) context;
        initWebView();

        // Taking focus lets the layout receive the key events handled in onKeyDown.
        this.setFocusableInTouchMode(true);
        this.requestFocus();
    }

    private void initWebView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String pkgName = activity.getPackageName();
        try {
            // The layout and view are looked up by resource name; if either step throws, the error
            // is printed, webView stays null and nothing below is set up.
            RelativeLayout moreGamesLayout = (RelativeLayout) inflater.inflate(activity.getResources().getIdentifier("dm_moregames_layout", "layout", pkgName), this);
            webView = (WebView) moreGamesLayout.findViewById(activity.getResources().getIdentifier("dm_moregames_webview", "id", pkgName));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (webView != null) {
            webView.requestFocus();
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            WebSettings settings = webView.getSettings();

            if (settings != null) {
                settings.setDefaultTextEncodingName("utf-8");
                settings.setJavaScriptEnabled(true);
                // Runs only once webView is set, since the cache step may clear webView's cache
                // and history.
                setWebSettingsCache(settings);
            }

            webView.setWebViewClient(new MoreGamesWebViewClient());

            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Loading...");
            progressDialog.setMax(100);
            progressDialog.setCancelable(true);
            progressDialog.show();

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    progressDialog.setProgress(progress);
                    // The dialog closes once the page is half loaded, not at 100.
                    if (progress >= 50) {
                        progressDialog.dismiss();
                    }
                }
            });

            webView.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                    // Other keys, and back with no history, are left unconsumed for other
                    // handlers.
                    return false;
                }
            });

            if (Analytics.moreGamesVariant == 1)
                webView.loadUrl("http://featured.studio.example:8080/moregames/index_app.html");
            else
                webView.loadUrl("http://featured.studio.example:8080/moregames/index.html");
        }
    }

    private void setWebSettingsCache(WebSettings settings) {
        // On first use the cache is created once; if that throws, the cache mode falls back to the
        // default.
        if (WebCache.isFirstUse()) {
            try {
                new WebCache(activity);
                WebCache.setFirstUse(false);
            } catch (Exception e) {
                e.printStackTrace();
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }
        }

        Date today = new Date();
        try {
            long currentTime = today.getTime();
            long lastCachedTime = WebCache.getLastClearTime();
            // Hours are whole and truncated: a gap of 23 hours 59 minutes gives 23, so no clearing
            // happens yet.
            long hours = (currentTime - lastCachedTime) / (3600 * 1000);
            // Clear the cache once a day when online; otherwise prefer cached pages
            if (Connectivity.isNetworkAvailable(activity) && hours >= 24) {
                webView.clearCache(true);
                webView.clearHistory();
                WebCache.setLastClearTime(currentTime);
            } else {
                // When offline, or when the cache was cleared within the last day, cached pages
                // are used whenever present.
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        } catch (Exception e) {
            Log.w("MoreGamesLayout", "setWebSettingsCache() error, " + e.getMessage());
        }
    }

    class MoreGamesWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(activity, "Load url error, " + description, Toast.LENGTH_LONG).show();
            if (view.canGoBack())
                view.goBack();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Uri uri = Uri.parse(url);
                // Every navigation goes to an external view intent; clearing the component and
                // selector leaves the system to pick the handler.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
                // The text after the first '=' is tracked: for a link ending in 'id=abc' it logs
                // 'abc'.
                String[] parts = url.split("=");
                if (parts.length > 1)
                    Analytics.trackEvent(2, parts[1], "Clicks", "MoreGamesLayout", false);
            } catch (Exception e) {
                e.printStackTrace();
                // If starting the activity throws, a market-scheme link is rewritten to the
                // store's web address and loaded here when online.
                if (Connectivity.isNetworkAvailable(activity))
                    view.loadUrl(url.replace("market://", "http://play.google.com/store/apps/"));
                else
                    Connectivity.notifyNoNetwork(activity);
            }
            // Always true, so the WebView never follows the link itself.
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setVisibility(View.GONE);
            ((ViewManager) this.getParent()).removeView(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
