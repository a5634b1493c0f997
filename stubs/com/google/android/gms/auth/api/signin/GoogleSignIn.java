// Stand-in for Google Sign-In's entry point (com.google.android.gms.auth.api.signin.GoogleSignIn,
// play-services-auth). The account picker is not here: whoever drives the app answers the intent
// of GoogleSignInClient.getSignInIntent() with a result intent carrying the chosen account in the
// extras EXTRA_EMAIL, EXTRA_NAME and EXTRA_ID. GoogleSignInOptions and GoogleSignInAccount are the
// served play-services-base classes.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

public final class GoogleSignIn {

    /** Action of the sign-in intent that GoogleSignInClient.getSignInIntent() returns. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    /** Extras of the sign-in result intent: the chosen account. */
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ID = "id";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * The account chosen in the sign-in result. The task fails with an ApiException when the
     * result carries no account (sign-in cancelled).
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || (!data.hasExtra(EXTRA_ID) && !data.hasExtra(EXTRA_EMAIL))) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        String id = data.getStringExtra(EXTRA_ID);
        // the package-private constructor of the served class: (version, id, idToken, email,
        // displayName, photoUrl, serverAuthCode, expirationTimeSecs, obfuscatedIdentifier,
        // grantedScopes, givenName, familyName)
        GoogleSignInAccount account = new GoogleSignInAccount(3, id, null,
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_NAME), null, null,
                0L, id, new ArrayList<>(), null, null);
        return Tasks.forResult(account);
    }
}
