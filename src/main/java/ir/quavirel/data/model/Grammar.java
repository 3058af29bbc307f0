package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A grammar lesson: type 1 holds its content itself, type 2 holds a sub-list (grammar_list). The
 * sub-list comes only with the server's JSON and is stored in its own table, not in grammars.
 */
public class Grammar {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("des")
    private String des;

    @SerializedName("type")
    private int type;

    @SerializedName("content")
    private String content;

    @SerializedName("lang_id")
    private int lang_id;

    @SerializedName("status")
    private String status;

    @SerializedName("grammar_list")
    private List<GrammarList> grammar_list = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLang_id() {
        return lang_id;
    }

    public void setLang_id(int lang_id) {
        this.lang_id = lang_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A grammar read from the database, or sent without the key, has an empty list.
     */
    public List<GrammarList> get_grammar_list() {
        return grammar_list;
    }
}
