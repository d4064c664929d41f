// Stand-in for the Play Billing library's client. Nothing is paid here: a billing flow is
// cancelled unless a test sets testPaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    private static final String TAG = BillingClient.class.getName();

    public static boolean testPaid = false;

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private final PurchasesUpdatedListener purchasesListener;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static class Builder {
        private PurchasesUpdatedListener purchasesListener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(purchasesListener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * In this stub, setup answers OK at once on the caller's thread. The library instead connects
     * to Google Play and calls back later.
     */
    public void startConnection(BillingClientStateListener listener) {
        Log.d(TAG, "connect");
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        Log.d(TAG, "sku details " + params.skus + " " + params.type);
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    /**
     * In this stub this returns nothing and calls the purchases listener directly. The library
     * instead shows the Play purchase screen and returns a BillingResult.
     */
    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.d(TAG, "billing flow " + params.skuDetails.sku + (testPaid ? " paid" : " unpaid"));
        if (testPaid) {
            Purchase purchase = new Purchase(params.skuDetails.sku, "GPA." + UUID.randomUUID(),
                    UUID.randomUUID().toString(), Purchase.PurchaseState.PURCHASED);
            purchasesListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
                    Collections.singletonList(purchase));
        } else {
            purchasesListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"),
                    new ArrayList<Purchase>());
        }
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Log.d(TAG, "consume " + params.token);
        listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), params.token);
    }
}
