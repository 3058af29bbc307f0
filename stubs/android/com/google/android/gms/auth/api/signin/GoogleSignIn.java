// Stand-in for Google Sign-In (play-services-auth), a sign-in service that is not rebuilt here: the
// sign-in intent is the platform's chooser of the device's Google accounts, and the chosen account
// comes back with an unsigned ID token (see GoogleSignInAccount) for the app's server.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

public final class GoogleSignIn {

    public static GoogleSignInClient getClient(Activity activity) {
        return new GoogleSignInClient();
    }

    /**
     * The account chosen in the sign-in intent's result, or null when none was chosen.
     */
    public static GoogleSignInAccount getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        return email == null ? null : new GoogleSignInAccount(email);
    }
}
