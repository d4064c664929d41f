// Stand-in for the Play Billing library's consume params, under the shrunk name the app calls.
package com.android.billingclient.api;

public class h {

    final String token;

    private h(String token) {
        this.token = token;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private String token;

        public a_2 a(String token) {
            this.token = token;
            return this;
        }

        public h a() {
            return new h(token);
        }
    }
}
