/* Stand-in for sign-in (not served here): the account of the machine's user. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String displayName;

    GoogleSignInAccount(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
