/*
 * Holds the dbname, file, id and lang_id values of one Dic record from JSON, each bound to its key
 * with @SerializedName.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

public class Dic {

    @SerializedName("dbname")
    private String dbname;

    @SerializedName("file")
    private String file;

    /**
     * id is a boxed Integer that stays null when absent, while lang_id is a primitive that falls
     * back to 0.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("lang_id")
    private int lang_id;

    public String getDbname() {
        return dbname;
    }

    public void setDbname(String dbname) {
        this.dbname = dbname;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getLang_id() {
        return lang_id;
    }

    public void setLang_id(int lang_id) {
        this.lang_id = lang_id;
    }

}
