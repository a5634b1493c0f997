// Stand-in for the Facebook SDK's LoginManager (com.facebook.login.LoginManager). The Facebook login
// screen is not here: logInWithReadPermissions starts an intent (ACTION_LOGIN, request code
// REQUEST_CODE) that whoever drives the app answers with a result intent carrying the account in
// the extras EXTRA_EMAIL, EXTRA_NAME, EXTRA_GENDER and EXTRA_ID (email may be left out); the
// fragment hands that result to its CallbackManager.
package com.facebook.login;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 0xface;

    /** Extras of the login intent's result: the account that logged in. */
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_GENDER = "gender";
    public static final String EXTRA_ID = "id";

    /** Extra of the login intent: the requested read permissions. */
    public static final String EXTRA_PERMISSIONS = "permissions";

    private static final LoginManager instance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        Intent login = new Intent(ACTION_LOGIN);
        login.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        fragment.startActivityForResult(login, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    /** No login session is kept by this stand-in, so there is nothing to end. */
    public void logOut() {
    }
}
