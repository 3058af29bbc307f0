/*
 * One price entry parsed by Gson: an id, a language id, a name, an integer price, a decimal
 * google_play_price and a cafebazar_id string. Serializable lets it travel through Java
 * serialization.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PricePackage implements Serializable {
    @SerializedName("cafebazar_id")
    private String cafebazar_id;
    /**
     * google_play_price is a Double while price below is an Integer, so the two amounts keep
     * different types, and neither is derived from the other here.
     */
    @SerializedName("google_play_price")
    private Double google_play_price;
    @SerializedName("id")
    private Integer id;
    @SerializedName("lang_id")
    private Integer lang_id;
    @SerializedName("name")
    private String name;
    /**
     * price is an Integer, so a missing price key leaves null, not 0.
     */
    @SerializedName("price")
    private Integer price;

    public String getCafebazar_id() {
        return cafebazar_id;
    }

    public Double getGoogle_play_price() {
        return google_play_price;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLang_id() {
        return lang_id;
    }

    public String getName() {
        return name;
    }

    public Integer getPrice() {
        return price;
    }

    public void setCafebazar_id(String cafebazar_id) {
        this.cafebazar_id = cafebazar_id;
    }

    public void setGoogle_play_price(Double google_play_price) {
        this.google_play_price = google_play_price;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLang_id(Integer lang_id) {
        this.lang_id = lang_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }
}
