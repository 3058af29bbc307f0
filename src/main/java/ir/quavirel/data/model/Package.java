/*
 * Holds one package read from JSON: its id, category_package_id, name, lang_id, des text, image
 * string, price_id, status string, contents_count and package_type_id, each bound to its key by
 * @SerializedName. It implements Serializable, so an instance can be written with Java
 * serialization.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Package  implements Serializable {
    /**
     * Most numeric fields are primitive ints and read as 0 when absent; only package_type_id is a
     * boxed Integer that can be null.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("category_package_id")
    private int category_package_id;

    @SerializedName("name")
    private String name;

    @SerializedName("lang_id")
    private int lang_id;

    @SerializedName("des")
    private String des;

    @SerializedName("image")
    private String image;

    @SerializedName("price_id")
    private int price_id;

    /**
     * status is a String here, while FreeStudy stores its status as an Integer.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("contents_count")
    private int contents_count;

    /**
     * Because this field is boxed, a getter result must be checked for null before unboxing into
     * an int, or a missing value throws NullPointerException.
     */
    @SerializedName("package_type_id")
    private Integer package_type_id;

    public Integer getPackage_type_id() {
        return package_type_id;
    }

    public void setPackage_type_id(Integer package_type_id) {
        this.package_type_id = package_type_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory_package_id() {
        return category_package_id;
    }

    public void setCategory_package_id(int category_package_id) {
        this.category_package_id = category_package_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLang_id() {
        return lang_id;
    }

    public void setLang_id(int lang_id) {
        this.lang_id = lang_id;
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

    public int getPrice_id() {
        return price_id;
    }

    public void setPrice_id(int price_id) {
        this.price_id = price_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getContents_count() {
        return contents_count;
    }

    public void setContents_count(int contents_count) {
        this.contents_count = contents_count;
    }
}
