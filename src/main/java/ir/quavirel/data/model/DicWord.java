/*
 * Holds an id and an origin/translate text pair read from JSON under the @SerializedName keys.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

public class DicWord {
    @SerializedName("id")
    private int id;

    @SerializedName("origin")
    private String origin;

    @SerializedName("translate")
    private String translate;



    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    /**
     * The parameter is a boxed Integer but the field is an int, so passing null throws
     * NullPointerException on unboxing.
     */
    public void setId(Integer id) {
        this.id = id;
    }
}
