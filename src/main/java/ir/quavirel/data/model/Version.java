/*
 * Version data parsed by Gson: an id, a numeric versionCode, a versionName string and a
 * force-update value.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

public class Version {
    /**
     * The JSON key is forceUpdate while the field is force_update, so renaming either side breaks
     * the mapping. The field is an Integer, not a boolean, and stays null when the key is absent.
     */
    @SerializedName(value = "forceUpdate")
    private Integer force_update;
    @SerializedName(value = "id")
    private Integer id;
    @SerializedName(value = "versionCode")
    private Integer versionCode;
    @SerializedName(value = "versionName")
    private String versionName;

    public Integer getForce_update() {
        return force_update;
    }

    public Integer getId() {
        return id;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setForce_update(Integer force_update) {
        this.force_update = force_update;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
