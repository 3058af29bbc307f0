// Stand-in for Google Sign-In's account (play-services-auth): see GoogleSignIn. Its ID token is an
// unsigned JWT, base64url({"alg":"none"}).base64url({"sub","email","name"}). , which the stand-in
// server reads.
package com.google.android.gms.auth.api.signin;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class GoogleSignInAccount {

    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getIdToken() {
        try {
            String claims = new JSONObject().put("sub", email).put("email", email)
                    .put("name", email.split("@")[0]).toString();
            return part("{\"alg\":\"none\"}") + "." + part(claims) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
