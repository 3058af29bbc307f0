/*
 * Holds one daily sentence read from JSON: its content_origin and content_translate texts, an id,
 * an image string and a lang_id, each bound to its JSON key by @SerializedName.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

public class DailySentence {

    @SerializedName("content_origin")
    private String content_origin;

    @SerializedName("content_translate")
    private String content_translate ;

    /**
     * id and lang_id are primitive ints, so a JSON object without them yields 0 instead of null,
     * and that 0 cannot be told apart from a real zero.
     */
    @SerializedName("id")
    private int id ;

    @SerializedName("image")
    private String image;

    @SerializedName("lang_id")
    private int lang_id;

    public String getContent_origin() {
        return content_origin;
    }

    public void setContent_origin(String content_origin) {
        this.content_origin = content_origin;
    }

    public String getContent_translate() {
        return content_translate;
    }

    public void setContent_translate(String content_translate) {
        this.content_translate = content_translate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLang_id() {
        return lang_id;
    }

    public void setLang_id(int lang_id) {
        this.lang_id = lang_id;
    }

}
