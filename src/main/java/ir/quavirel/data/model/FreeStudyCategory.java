/*
 * Holds one free-study category from JSON: its id, lang_id, name, des text and image string, each
 * bound to its key by @SerializedName.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

public class FreeStudyCategory {

    /**
     * id and lang_id are boxed, so a missing key leaves them null instead of 0; the fields match
     * CategoryPackage one for one, but this class is not Serializable.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("lang_id")
    private Integer lang_id;

    @SerializedName("name")
    private String name;

    @SerializedName("des")
    private String des;

    @SerializedName("image")
    private String image;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getLang_id() {
        return lang_id;
    }

    public void setLang_id(Integer lang_id) {
        this.lang_id = lang_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
