// Stand-in for the Facebook SDK's game request dialog, under the shrunk name the app calls: it logs
// the request and answers success with no invited friends, as none can be picked here.
package com.facebook.share.c;

import android.app.Activity;
import android.util.Log;

import com.facebook.e;
import com.facebook.g;
import com.facebook.share.b.c;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class a_2 {

    public static class a_3 {
        private final String requestId = UUID.randomUUID().toString();

        /** The request id. */
        public String a() {
            return requestId;
        }

        /** The invited friends' ids. */
        public List<String> b() {
            return new ArrayList<>();
        }
    }

    private g<a_3> callback = null;

    public a_2(Activity activity) {
    }

    /** Registers the request callback. */
    public void a(e callbackManager, g<a_3> callback) {
        this.callback = callback;
    }

    public void a(c content) {
        Log.d(a_2.class.getName(), "game request " + content.message);
        callback.a(new a_3());
    }
}
