// Stand-in for ActivityHolder of the Doodle SDK (not served on Maven Central): it is never active,
// intercepts no back press, enables no ads, and its Handler ignores the messages sent to it.
package sdk;

import android.app.Activity;
import android.os.Handler;

import layout.AdLayout;

public class ActivityHolder {

    public static void init(Activity activity, boolean debug, boolean showAds) {
    }

    public static void setTickListener(AdLayout.TickListener listener) {
    }

    public static void setStartListener(AdLayout.StartListener listener) {
    }

    public static void onStart() {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onStop() {
    }

    public static void onDestroy() {
    }

    public static Handler getHandler(Activity activity) {
        return new Handler(activity.getMainLooper());
    }

    public static boolean isActive() {
        return false;
    }

    public static boolean isBackIntercepted() {
        return false;
    }

    public static boolean isAdEnabled() {
        return false;
    }
}
