/* Stand-in for sign-in (not served here): signs the machine's user in, kept per application. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class GoogleSignIn {

    private static final Map<Context, GoogleSignInAccount> signedIn = new WeakHashMap<>();

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn.get(context.getApplicationContext());
    }

    /** Signs the machine's user in for the application of this context. */
    public static synchronized GoogleSignInAccount signIn(Context context) {
        return signedIn.computeIfAbsent(context.getApplicationContext(),
                app -> new GoogleSignInAccount(System.getProperty("user.name")));
    }

    public static synchronized void signOut(Context context) {
        signedIn.remove(context.getApplicationContext());
    }
}
