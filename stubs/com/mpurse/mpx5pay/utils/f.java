// Stand-in for the MPurse payment SDK, under the shrunk name the app calls. Nothing pays here: a
// payment is logged and answered as failed.
package com.mpurse.mpx5pay.utils;

import android.app.Activity;
import android.util.Log;

public class f {

    private static final f instance = new f();

    private int launchMode = 0;

    public static f b() {
        return instance;
    }

    /** Sets the pay screen's launch mode. */
    public void a(int launchMode) {
        this.launchMode = launchMode;
    }

    public static void a(Activity activity, e payInfo, c callback) {
        Log.d(f.class.getName(), "pay " + payInfo.currency + " " + payInfo.amount + " order " + payInfo.orderNo
                + " launch mode " + instance.launchMode);
        callback.a(-1, "payment unavailable");
    }
}
