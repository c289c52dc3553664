/* Stand-in for the games sign-in helper activity (not served here): sign-in signs the machine's user in. */
package com.google.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

public abstract class BaseGameActivity extends Activity {

    public boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    public void beginUserInitiatedSignIn() {
        GoogleSignIn.signIn(this);
        onSignInSucceeded();
    }

    public void signOut() {
        GoogleSignIn.signOut(this);
    }

    public abstract void onSignInSucceeded();

    public abstract void onSignInFailed();
}
