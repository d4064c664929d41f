// Stand-in for the Facebook SDK's shared photo, under the shrunk name the app calls.
package com.facebook.share.b;

import android.graphics.Bitmap;
import android.net.Uri;

public class u {

    public final int width;
    public final int height;
    public final Uri uri;

    private u(Bitmap bitmap, Uri uri) {
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.uri = uri;
    }

    public static class a_2 {
        private Bitmap bitmap;
        private Uri uri;

        public a_2 a(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public a_2 a(Uri uri) {
            this.uri = uri;
            return this;
        }

        public u c() {
            return new u(bitmap, uri);
        }
    }
}
