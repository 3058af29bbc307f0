/*
 * Holds one advertisement as Gson maps it from JSON, with each field tied to its JSON key by
 * @SerializedName and exposed through getters and setters.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

public class Advertisement {
    @SerializedName("id")
    private Integer id;

    @SerializedName("lang_id")
    private Integer lang_id;

    public void setIs_visited(int is_visited) {
        this.is_visited = is_visited;
    }

    public int getIs_visited() {
        return is_visited;
    }

    /**
     * This is a primitive int, so a response without is_visited leaves it at 0, while the boxed id
     * and lang_id stay null.
     */
    @SerializedName("is_visited")
    private int is_visited;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    /**
     * The key is create_at, and the JSON must use that exact spelling for this field to be filled.
     */
    @SerializedName("create_at")
    private String create_at;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getLang_id() {
        return lang_id;
    }

    public void setLang_id(Integer lang_id) {
        this.lang_id = lang_id;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }
}
