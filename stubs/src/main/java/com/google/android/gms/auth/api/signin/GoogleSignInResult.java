/*
 * Stand-in for Google Sign-In (com.google.android.gms.auth.api): the library is served but speaks only to Google
 * Play services, which is not here; sign-in services are not rebuilt. The outcome of a sign-in.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInResult {
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
