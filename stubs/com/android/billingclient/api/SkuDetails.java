// Stand-in for the Play Billing library's SKU details.
package com.android.billingclient.api;

public class SkuDetails {

    final String sku;

    /**
     * Holds only the SKU in this stub; the library's SkuDetails is parsed from JSON.
     */
    SkuDetails(String sku) {
        this.sku = sku;
    }
}
