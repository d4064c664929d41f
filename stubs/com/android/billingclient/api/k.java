// Stand-in for the Play Billing library's purchases listener, under the shrunk name the app calls.
package com.android.billingclient.api;

import java.util.List;

public interface k {

    void a(f billingResult, List<j> purchases);
}
