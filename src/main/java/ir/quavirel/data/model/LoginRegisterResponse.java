/*
 * Binds the access_token and refresh_token JSON keys to two private String fields through
 * @SerializedName.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

public class LoginRegisterResponse {
    @SerializedName("access_token")
    private String access_token;

    @SerializedName("refresh_token")
    private String refresh_token;
}
