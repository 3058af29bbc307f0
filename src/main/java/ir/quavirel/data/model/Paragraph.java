/*
 * One paragraph of a story, holding the original text, its translation, and image and sound
 * strings; Story.getParagraphList builds these from a JSON array through Gson.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

public class Paragraph {
    /**
     * Gson fills these through the default constructor, and a key missing from an element leaves
     * that field null.
     */
    @SerializedName(value = "image")
    private String image;
    @SerializedName(value = "original")
    private String original;
    @SerializedName(value = "sound")
    private String sound;
    @SerializedName(value = "translate")
    private String translate;

    public String getImage() {
        return image;
    }

    public String getOriginal() {
        return original;
    }

    public String getSound() {
        return sound;
    }

    public String getTranslate() {
        return translate;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }
}
