// Stand-in for the Play Billing library's billing flow params, under the shrunk name the app calls.
package com.android.billingclient.api;

public class e {

    final l skuDetails;

    private e(l skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static a_2 k() {
        return new a_2();
    }

    public static class a_2 {
        private l skuDetails;

        public a_2 a(l skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public e a() {
            return new e(skuDetails);
        }
    }
}
