// Stand-in for the Facebook SDK's access token, under the shrunk name the app calls.
package com.facebook;

public class a_2 {

    private static a_2 current = null;

    private final String userId;
    private final String token;

    public a_2(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    /** The current token, or null when nobody is logged in. */
    public static a_2 a() {
        return current;
    }

    public static void a(a_2 accessToken) {
        current = accessToken;
    }

    /** The user id. */
    public String m() {
        return userId;
    }

    /** The token text. */
    public String d() {
        return token;
    }
}
