/*
 * Links a content id to a package id, with its own record id.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

public class ReadiedPackageContent {

    @SerializedName("id")
    private Integer id;
    /**
     * package_id and content_id are primitives, so a missing or null JSON value leaves 0, while id
     * above stays null.
     */
    @SerializedName("package_id")
    private int package_id;
    @SerializedName("content_id")
    private int content_id;

    public int getContent_id() {
        return content_id;
    }

    public Integer getId() {
        return id;
    }

    public int getPackage_id() {
        return package_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPackage_id(int package_id) {
        this.package_id = package_id;
    }
}
