// Stand-in for the Facebook SDK's photo content.
package com.facebook.share.model;

public class SharePhotoContent {

    public final SharePhoto photo;

    private SharePhotoContent(SharePhoto photo) {
        this.photo = photo;
    }

    public static class Builder {
        private SharePhoto photo;

        public Builder addPhoto(SharePhoto photo) {
            // Keeps only the last photo; the SDK keeps all.
            this.photo = photo;
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(photo);
        }
    }
}
