// Stand-in for the Facebook SDK's shared photo.
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.net.Uri;

public class SharePhoto {

    public final int width;
    public final int height;
    public final Uri uri;

    private SharePhoto(Bitmap bitmap, Uri uri) {
        // Throws without a bitmap; the Facebook SDK accepts an image URL alone.
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.uri = uri;
    }

    public static class Builder {
        private Bitmap bitmap;
        private Uri uri;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setImageUrl(Uri uri) {
            this.uri = uri;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(bitmap, uri);
        }
    }
}
