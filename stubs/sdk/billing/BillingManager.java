// Stand-in for BillingManager of the Google Play billing wrapper (not served on Maven Central):
// billing answers unpaid, purchase() never delivers a Purchase.
package billing;

import android.app.Activity;

public class BillingManager {

    public BillingManager(String publicKey, BillingProduct[] products) {
    }

    public void start(Activity activity) {
    }

    public void purchase(BillingProduct product) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
