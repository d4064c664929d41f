// Stand-in for the MPurse payment SDK's pay info, under the shrunk name the app calls.
package com.mpurse.mpx5pay.utils;

public class e {

    String currency;
    String amount;
    String orderNo;

    /** Currency. */
    public void a(String currency) {
        this.currency = currency;
    }

    /** Amount. */
    public void c(String amount) {
        this.amount = amount;
    }

    /** Merchant order number. */
    public void b(String orderNo) {
        this.orderNo = orderNo;
    }
}
