// Stand-in for the Facebook SDK's access token.
package com.facebook;

public class AccessToken {

    /**
     * Kept only in memory, unlike the Facebook SDK, which persists it.
     */
    private static AccessToken current = null;

    private final String userId;
    private final String token;

    public AccessToken(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    /** The current token, or null when nobody is logged in. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
