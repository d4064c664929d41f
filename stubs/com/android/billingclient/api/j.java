// Stand-in for the Play Billing library's purchase, under the shrunk name the app calls.
package com.android.billingclient.api;

public class j {

    private final String sku;
    private final String orderId;
    private final String token;
    private final int state;

    j(String sku, String orderId, String token, int state) {
        this.sku = sku;
        this.orderId = orderId;
        this.token = token;
        this.state = state;
    }

    public String a() {
        return sku;
    }

    public String b() {
        return orderId;
    }

    public String c() {
        return token;
    }

    /** 1 = purchased. */
    public int d() {
        return state;
    }
}
