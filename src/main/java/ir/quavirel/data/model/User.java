/*
 * A user as parsed by Gson: token, email, id, mobile, name, profile image and type. Only getters
 * are declared, so Gson's reflection fills the fields, and code outside the class cannot change
 * them afterwards.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName(value = "api_token")
    private String api_token;
    @SerializedName(value = "email")
    private String email;
    @SerializedName(value = "id")
    private Integer id;
    @SerializedName(value = "mobile")
    private String mobile;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "profile_image")
    private String profile_image;
    @SerializedName(value = "type")
    private String type;

    public String getApi_token() {
        return api_token;
    }

    public String getEmail() {
        return email;
    }

    public Integer getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getProfile_image() {
        return profile_image;
    }
}
