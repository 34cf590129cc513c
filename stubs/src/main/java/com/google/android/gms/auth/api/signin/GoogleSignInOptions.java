/*
 * Stand-in for Google Sign-In (com.google.android.gms.auth.api): the library is served but speaks only to Google
 * Play services, which is not here; sign-in services are not rebuilt. What a sign-in asks for; the stand-in's sign-in
 * screen grants every account whatever is asked, so nothing of it is kept.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
