// Stand-in for the Play Billing library's SKU details, under the shrunk name the app calls.
package com.android.billingclient.api;

public class l {

    final String sku;

    l(String sku) {
        this.sku = sku;
    }
}
