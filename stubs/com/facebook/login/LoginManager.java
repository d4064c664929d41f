// Stand-in for the Facebook SDK's login manager under its public name; one object with m.
package com.facebook.login;

public class LoginManager extends m {

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        b();
    }
}
