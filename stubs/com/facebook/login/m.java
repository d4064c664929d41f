// Stand-in for the Facebook SDK's login manager, under the shrunk name the app calls. Nobody can
// sign in to Facebook here: a login is cancelled unless a test sets testUserId and testToken
// (success) or testError (error).
package com.facebook.login;

import android.app.Activity;
import android.util.Log;

import com.facebook.a_2;
import com.facebook.e;
import com.facebook.g;
import com.facebook.i;

import java.util.Collection;

public class m {

    public static String testUserId = null;
    public static String testToken = null;
    public static i testError = null;

    private g<o> callback = null;

    public static m a() {
        return LoginManager.getInstance();
    }

    /** Registers the login callback. */
    public void a(e callbackManager, g<o> callback) {
        this.callback = callback;
    }

    /** Logs the current user out. */
    public void b() {
        Log.d(m.class.getName(), "log out");
        a_2.a(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.d(m.class.getName(), "log in with " + permissions);
        if (testError != null) {
            callback.a(testError);
        } else if (testUserId != null && testToken != null) {
            a_2 accessToken = new a_2(testUserId, testToken);
            a_2.a(accessToken);
            callback.a(new o(accessToken));
        } else {
            callback.a();
        }
    }
}
