// Stand-in for ActivityBase of the Doodle SDK (not served on Maven Central), the base of
// activity.ActivityBridge: it only takes the activity.
package base;

import android.app.Activity;

public class ActivityBase {

    public ActivityBase(Activity activity) {
    }
}
