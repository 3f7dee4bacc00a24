// Stand-in for Purchase of Google Play billing (not served on Maven Central): a purchase of the
// given SKUs; only a test makes one.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Arrays;

public class Purchase {

    private ArrayList<String> skus;

    public Purchase(String... skus) {
        this.skus = new ArrayList<String>(Arrays.asList(skus));
    }

    public ArrayList<String> getSkus() {
        return skus;
    }
}
