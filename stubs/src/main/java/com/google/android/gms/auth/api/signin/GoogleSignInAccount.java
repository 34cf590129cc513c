/*
 * Stand-in for Google Sign-In (com.google.android.gms.auth.api): the library is served but speaks only to Google
 * Play services, which is not here; sign-in services are not rebuilt. A signed-in account.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
