// Stand-in for the Facebook SDK's CallbackManager (com.facebook.CallbackManager): passes the result
// of the Facebook login intent (see LoginManager) to the registered FacebookCallback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {

    private FacebookCallback<LoginResult> loginCallback;

    private CallbackManager() {
    }

    /** Used by LoginManager.registerCallback. */
    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    /**
     * A login result (request code LoginManager.REQUEST_CODE) goes to the login callback: success
     * with the account in the result's extras, or cancel when the result is cancelled or empty.
     * Returns whether the result was a login result.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null
                || (!data.hasExtra(LoginManager.EXTRA_ID) && !data.hasExtra(LoginManager.EXTRA_EMAIL))) {
            loginCallback.onCancel();
            return true;
        }
        AccessToken token = new AccessToken(data.getStringExtra(LoginManager.EXTRA_ID),
                data.getStringExtra(LoginManager.EXTRA_NAME),
                data.getStringExtra(LoginManager.EXTRA_EMAIL),
                data.getStringExtra(LoginManager.EXTRA_GENDER));
        loginCallback.onSuccess(new LoginResult(token));
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
