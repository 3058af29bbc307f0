/*
 * A story parsed by Gson, with a title, description, image, status and language. Its paragraphs
 * travel as one JSON string, which getParagraphList turns into Paragraph objects through a fresh
 * Gson instance.
 */
package ir.quavirel.data.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class Story {
    @SerializedName("des")
    private String des;
    @SerializedName("id")
    private Integer id;
    @SerializedName("image")
    private String image;
    /**
     * jsondata holds the paragraphs as one JSON text, parsed only by getParagraphList.
     */
    @SerializedName("jsondata")
    private String jsondata;
    @SerializedName("lang_id")
    private Integer lang_id;
    @SerializedName("status")
    private Integer status;
    @SerializedName("title")
    private String title;

    public String getDes() {
        return des;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getJsondata() {
        return jsondata;
    }

    public Integer getLang_id() {
        return lang_id;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJsondata(String jsondata) {
        this.jsondata = jsondata;
    }

    public void setLang_id(Integer lang_id) {
        this.lang_id = lang_id;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The paragraphs held in jsondata, parsed on each call.
     */
    public List<Paragraph> getParagraphList() {
        // jsondata must hold a JSON array. For [{"original":"a"},{"original":"b"}] this gives two
        // Paragraphs whose other fields are null, while a null jsondata makes fromJson return null
        // and Arrays.asList throw NullPointerException. The returned list is fixed-size and backed
        // by the parsed array, so add or remove throws UnsupportedOperationException.
        return Arrays.asList(new Gson().fromJson(jsondata, Paragraph[].class));
    }
}
