// Stand-in for the Facebook SDK's share dialog, under the shrunk name the app calls: it logs what
// is shared and answers success, as no dialog shows here.
package com.facebook.share.c;

import android.app.Activity;
import android.util.Log;

import com.facebook.e;
import com.facebook.g;
import com.facebook.share.a_2;
import com.facebook.share.b.v;

public class b {

    public enum c {
        AUTOMATIC
    }

    private g<a_2.a_3> callback = null;

    public b(Activity activity) {
    }

    /** Registers the share callback. */
    public void a(e callbackManager, g<a_2.a_3> callback) {
        this.callback = callback;
    }

    /** Whether this kind of content can be shown: link and photo content can. */
    public static boolean a(Class<?> contentType) {
        return contentType == com.facebook.share.b.g.class || contentType == v.class;
    }

    public void a(Object content, c mode) {
        if (content instanceof com.facebook.share.b.g) {
            com.facebook.share.b.g link = (com.facebook.share.b.g) content;
            Log.d(b.class.getName(), "share link " + link.link + " quote " + link.quote);
        } else {
            v photo = (v) content;
            Log.d(b.class.getName(), "share photo " + photo.photo.width + "x" + photo.photo.height);
        }
        callback.a(new a_2.a_3());
    }
}
