// Stand-in for the Play Billing library's result, under the shrunk name the app calls.
package com.android.billingclient.api;

public class f {

    private final int responseCode;
    private final String debugMessage;

    f(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int a() {
        return responseCode;
    }

    public String b() {
        return debugMessage;
    }
}
