// Stand-in for the Play Billing library's purchase.
package com.android.billingclient.api;

public class Purchase {

    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String sku;
    private final String orderId;
    private final String token;
    private final int state;

    /**
     * Fields are set directly in this stub, unlike the library's Purchase, which is built from
     * purchase JSON and a signature.
     */
    Purchase(String sku, String orderId, String token, int state) {
        this.sku = sku;
        this.orderId = orderId;
        this.token = token;
        this.state = state;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return token;
    }

    public int getPurchaseState() {
        return state;
    }
}
