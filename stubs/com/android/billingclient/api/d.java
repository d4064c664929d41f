// Stand-in for the Play Billing library's connection listener, under the shrunk name the app calls.
package com.android.billingclient.api;

public interface d {

    /** Disconnected. */
    void a();

    /** Setup finished. */
    void a(f billingResult);
}
