// Stand-in for the Facebook SDK's login manager. Nobody can sign in to Facebook here: a login is
// cancelled unless a test sets testUserId and testToken (success) or testError (error).
package com.facebook.login;

import android.app.Activity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    public static String testUserId = null;
    public static String testToken = null;
    public static FacebookException testError = null;

    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback = null;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logOut() {
        Log.d(LoginManager.class.getName(), "log out");
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * The callback runs before this returns, unlike the Facebook SDK, which opens a login screen
     * and reports later through the CallbackManager.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.d(LoginManager.class.getName(), "log in with " + permissions);
        if (testError != null) {
            callback.onError(testError);
        } else if (testUserId != null && testToken != null) {
            AccessToken accessToken = new AccessToken(testUserId, testToken);
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        } else {
            callback.onCancel();
        }
    }
}
