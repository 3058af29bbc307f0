// Stand-in for Google Sign-In's client (play-services-auth): see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

public final class GoogleSignInClient {

    /**
     * Start it with startActivityForResult; hand its result to GoogleSignIn.getSignedInAccountFromIntent.
     */
    public Intent getSignInIntent() {
        return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
    }
}
