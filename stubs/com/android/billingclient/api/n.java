// Stand-in for the Play Billing library's SKU details listener, under the shrunk name the app calls.
package com.android.billingclient.api;

import java.util.List;

public interface n {

    void a(f billingResult, List<l> skuDetailsList);
}
