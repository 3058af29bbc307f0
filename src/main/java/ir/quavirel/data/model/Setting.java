/*
 * Maps one JSON object onto four fields by SerializedName, which are read and written only through
 * getters and setters.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A named value the server sets per language, e.g. category_package_offer_icon.
 */
public class Setting {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    /**
     * Boxed, so a missing lang_id stays null. Comparing it with an int unboxes it, which throws
     * NullPointerException when it is null.
     */
    @SerializedName("lang_id")
    private Integer lang_id;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getLang_id() {
        return lang_id;
    }

    public void setLang_id(Integer lang_id) {
        this.lang_id = lang_id;
    }
}
