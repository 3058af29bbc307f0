/*
 * Holds one content entry of a package as parsed by Gson, with two text fields, two image strings,
 * and ids for itself, its language and its package. Each field is read and written through plain
 * getters and setters, and Serializable lets an instance be passed whole through Java
 * serialization.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackageContent implements Serializable {

    @SerializedName("content_a")
    private String content_a;
    @SerializedName("content_b")
    private String content_b;
    @SerializedName("id")
    private Integer id;
    @SerializedName("image_b")
    private String image_b;
    @SerializedName("image_f")
    private String image_f;
    @SerializedName("lang_id")
    private Integer lang_id;
    @SerializedName("package_id")
    private Integer package_id;


    private int state = 0;

    public String getContent_a() {
        return content_a;
    }

    public String getContent_b() {
        return content_b;
    }

    public Integer getId() {
        return id;
    }

    public String getImage_b() {
        return image_b;
    }

    public String getImage_f() {
        return image_f;
    }

    public Integer getLang_id() {
        return lang_id;
    }

    public Integer getPackage_id() {
        return package_id;
    }

    public void setContent_a(String content_a) {
        this.content_a = content_a;
    }

    public void setContent_b(String content_b) {
        this.content_b = content_b;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage_b(String image_b) {
        this.image_b = image_b;
    }

    public void setImage_f(String image_f) {
        this.image_f = image_f;
    }

    public void setLang_id(Integer lang_id) {
        this.lang_id = lang_id;
    }

    public void setPackage_id(Integer package_id) {
        this.package_id = package_id;
    }
}
