// Stand-in for the Facebook SDK's link content, under the shrunk name the app calls.
package com.facebook.share.b;

import android.net.Uri;

public class g {

    public final Uri link;
    public final String quote;

    private g(Uri link, String quote) {
        this.link = link;
        this.quote = quote;
    }

    public static class a_2 {
        private Uri link;
        private String quote;

        public a_2 a(Uri link) {
            this.link = link;
            return this;
        }

        public a_2 f(String quote) {
            this.quote = quote;
            return this;
        }

        public g a() {
            return new g(link, quote);
        }
    }
}
