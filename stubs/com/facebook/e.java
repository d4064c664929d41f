// Stand-in for the Facebook SDK's callback manager, under the shrunk name the app calls.
package com.facebook;

import android.content.Intent;
import android.util.Log;

public class e {

    public static class a_2 {
        public static e a() {
            return new e();
        }
    }

    /** Activity results: no Facebook activity runs here, so there is nothing to hand on. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        Log.d(e.class.getName(), "activity result " + requestCode + " " + resultCode);
        return false;
    }
}
