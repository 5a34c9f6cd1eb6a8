// Stand-in for Google Play services' GoogleSignInApi (Google sign-in). There is no Google account
// here: the answer is the account named by the system property "google.account" ("email" or
// "email|name"); without it the sign-in counts as cancelled.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    /** The caller starts this for a result; the result intent's contents are not read. */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String account = System.getProperty("google.account");
        if (account == null || account.isEmpty()) {
            return new GoogleSignInResult(null);
        }
        int bar = account.indexOf('|');
        return new GoogleSignInResult(new GoogleSignInAccount(bar < 0 ? account : account.substring(0, bar)));
    }
}
