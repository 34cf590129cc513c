/*
 * Stand-in for Google Sign-In (com.google.android.gms.auth.api): the library is served but speaks only to Google
 * Play services, which is not here; sign-in services are not rebuilt. Hands out clients and the account that is
 * signed in: one account at a time, for the whole device, as Play services keeps it.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    static volatile GoogleSignInAccount signedInAccount = null;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedInAccount;
    }
}
