// Stand-in for the Facebook SDK's link content.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {

    public final Uri link;
    public final String quote;

    private ShareLinkContent(Uri link, String quote) {
        this.link = link;
        this.quote = quote;
    }

    public static class Builder {
        private Uri link;
        private String quote;

        public Builder setContentUrl(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(link, quote);
        }
    }
}
