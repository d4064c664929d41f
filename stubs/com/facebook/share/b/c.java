// Stand-in for the Facebook SDK's game request content, under the shrunk name the app calls.
package com.facebook.share.b;

public class c {

    public final String message;

    private c(String message) {
        this.message = message;
    }

    public static class b {
        private String message;

        public b a(String message) {
            this.message = message;
            return this;
        }

        public c a() {
            return new c(message);
        }
    }
}
