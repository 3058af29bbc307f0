/*
 * Holds one Lang record from JSON: its id, name, image string, tts_code and an isPrepared flag,
 * each bound to its key with @SerializedName.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

public class Lang {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    @SerializedName("tts_code")
    private String tts_code;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTts_code() {
        return tts_code;
    }

    public void setTts_code(String tts_code) {
        this.tts_code = tts_code;
    }

    public void setIsPrepared(int isPrepared) {
        this.isPrepared = isPrepared;
    }

    public int getIsPrepared() {
        return isPrepared;
    }

    /**
     * isPrepared is a primitive int, so it reads as 0 when the JSON omits it; its key is
     * camelCase, while the other keys use snake_case.
     */
    @SerializedName("isPrepared")
    private int isPrepared;

}
