// Stand-in for Google Sign-In's client (com.google.android.gms.auth.api.signin.GoogleSignInClient,
// play-services-auth): gives the sign-in intent (answered by whoever drives the app, see
// GoogleSignIn) and signs out. It keeps no signed-in state.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
