// Stand-in for the Play Billing library's client, under the shrunk name the app calls. Nothing is
// paid here: a billing flow is cancelled (code 1) unless a test sets testPaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class b {

    private static final String TAG = b.class.getName();

    public static boolean testPaid = false;

    private final k purchasesListener;

    private b(k purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static class a_2 {
        private k purchasesListener;

        /** Enables pending purchases. */
        public a_2 a() {
            return this;
        }

        public a_2 a(k purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        public b b() {
            return new b(purchasesListener);
        }
    }

    public static a_2 a(Context context) {
        return new a_2();
    }

    /** Connects to the billing service. */
    public void a(d listener) {
        Log.d(TAG, "connect");
        listener.a(new f(0, ""));
    }

    /** Asks for the details of each SKU. */
    public void a(m params, n listener) {
        Log.d(TAG, "sku details " + params.skus + " " + params.type);
        List<l> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new l(sku));
        }
        listener.a(new f(0, ""), details);
    }

    /** Launches the billing flow. */
    public void a(Activity activity, e params) {
        Log.d(TAG, "billing flow " + params.skuDetails.sku + (testPaid ? " paid" : " unpaid"));
        if (testPaid) {
            j purchase = new j(params.skuDetails.sku, "GPA." + UUID.randomUUID(), UUID.randomUUID().toString(), 1);
            purchasesListener.a(new f(0, ""), Collections.singletonList(purchase));
        } else {
            purchasesListener.a(new f(1, "User canceled"), new ArrayList<j>());
        }
    }

    /** Consumes a purchase. */
    public void a(h params, i listener) {
        Log.d(TAG, "consume " + params.token);
        listener.a(new f(0, ""), params.token);
    }
}
