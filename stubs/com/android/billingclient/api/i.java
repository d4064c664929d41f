// Stand-in for the Play Billing library's consume listener, under the shrunk name the app calls.
package com.android.billingclient.api;

public interface i {

    void a(f billingResult, String purchaseToken);
}
