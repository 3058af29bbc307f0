/*
 * Records a visit target as an id and a type string, both given at construction, plus its own id,
 * which stays null until setId is called.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

public class VisitModel {
    @SerializedName("target_id")
    private Integer target_id;
    @SerializedName("target_type")
    private String target_type;
    @SerializedName("id")
    private Integer id;


    /**
     * No no-arg constructor exists, so Gson creates instances without calling this one when
     * deserializing.
     */
    public VisitModel(Integer target_id, String target_type) {
        this.target_id = target_id;
        this.target_type = target_type;
    }

    public Integer getId() {
        return id;
    }

    public Integer getTarget_id() {
        return target_id;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
