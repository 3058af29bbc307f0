/*
 * Holds one free-study item read from JSON: its id, lang_id, category_id, title, des text, image
 * string, a jsondata string and a status, each bound to a key by @SerializedName.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

public class FreeStudy {

    /**
     * All numeric fields here are boxed Integers, so each stays null when its key is absent from
     * the JSON.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("lang_id")
    private Integer lang_id;

    @SerializedName("category_id")
    private Integer category_id;

    @SerializedName("title")
    private String title;

    @SerializedName("des")
    private String des;

    @SerializedName("image")
    private String image;

    /**
     * jsondata arrives as a plain string and this class stores it unchanged; any structure inside
     * it has to be parsed by other code.
     */
    @SerializedName("jsondata")
    private String jsondata;

    /**
     * This status is numeric, while Package keeps its status as a String, so the two cannot be
     * compared directly.
     */
    @SerializedName("status")
    private Integer status;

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

    public Integer getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getJsondata() {
        return jsondata;
    }

    public void setJsondata(String jsondata) {
        this.jsondata = jsondata;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
