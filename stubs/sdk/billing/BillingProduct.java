// Stand-in for BillingProduct of the Google Play billing wrapper (not served on Maven Central): a
// product the game sells, told when it is bought.
package billing;

import com.android.billingclient.api.Purchase;

public abstract class BillingProduct {

    private String sku;

    public BillingProduct(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public abstract void onPurchased(Purchase purchase);
}
