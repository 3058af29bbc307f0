/*
 * Carries one sub-item as Gson parses it from JSON, with each field matched to its key by
 * SerializedName and read or changed only through plain getters and setters.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One item of a type-2 grammar's sub-list; grammar_id is the id of that grammar.
 */
public class GrammarList {

    /**
     * Unlike the int id in Grammar, this is Integer, so an item whose JSON lacks the key keeps
     * null here and does not become 0.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("grammar_id")
    private Integer grammar_id;

    @SerializedName("name")
    private String name;

    @SerializedName("des")
    private String des;

    @SerializedName("content")
    private String content;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getGrammar_id() {
        return grammar_id;
    }

    public void setGrammar_id(Integer grammar_id) {
        this.grammar_id = grammar_id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
