package com.facebook.login;

/**
 * STAND-IN for the Facebook SDK's LoginManager: it keeps whether a Facebook session is open. logIn
 * and isLoggedIn are the stand-in's own, for a start or test to play Facebook's login screen and to
 * see the session.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private boolean loggedIn = false;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logIn() {
        loggedIn = true;
    }

    public void logOut() {
        loggedIn = false;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
