/*
 * Stand-in for Google Sign-In (com.google.android.gms.auth.api): the library is served but speaks only to Google
 * Play services, which is not here; sign-in services are not rebuilt. The entry to the sign-in API.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }
}
