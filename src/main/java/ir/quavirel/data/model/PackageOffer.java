/*
 * Describes an offer parsed by Gson: a name, a description and an image, its language and price
 * ids, and a string named ids. The fields are wrapped types, so keys missing from the JSON stay
 * null.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackageOffer implements Serializable {
    @SerializedName("des")
    private String des;
    @SerializedName("id")
    private Integer id;
    /**
     * ids stays one raw String; this class does no splitting or parsing of it.
     */
    @SerializedName("ids")
    private String ids;
    @SerializedName("image")
    private String image;
    @SerializedName("lang_id")
    private Integer lang_id;
    @SerializedName("name")
    private String name;
    /**
     * price_id is a bare number; no price object is looked up or attached here.
     */
    @SerializedName("price_id")
    private Integer price_id;

    public String getDes() {
        return des;
    }

    public Integer getId() {
        return id;
    }

    public String getIds() {
        return ids;
    }

    public String getImage() {
        return image;
    }

    public Integer getLang_id() {
        return lang_id;
    }

    public String getName() {
        return name;
    }

    public Integer getPrice_id() {
        return price_id;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLang_id(Integer lang_id) {
        this.lang_id = lang_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice_id(Integer price_id) {
        this.price_id = price_id;
    }
}
