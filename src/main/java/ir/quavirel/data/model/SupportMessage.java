/*
 * One message inside a support request, parsed by Gson: the text, the sender, the id of the
 * request it belongs to, and created and updated times in two string forms each. It extends
 * SuperClass.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

public class SupportMessage extends SuperClass {
    /**
     * All four time fields are kept as text exactly as received; nothing here parses them into
     * dates or compares them.
     */
    @SerializedName("created_at")
    private String created_at;
    @SerializedName("fa_created_at")
    private String fa_created_at;
    @SerializedName("fa_updated_at")
    private String fa_updated_at;
    @SerializedName("id")
    private Integer id;
    @SerializedName("message")
    private String message;
    /**
     * sender is free text, and this class does not restrict it to any set of values.
     */
    @SerializedName("sender")
    private String sender;
    /**
     * support_request_id is an Integer, so a message whose JSON lacks support_request_id keeps
     * null here rather than 0.
     */
    @SerializedName("support_request_id")
    private Integer support_request_id;
    @SerializedName("updated_at")
    private String updated_at;

    public String getCreated_at() {
        return created_at;
    }

    public String getFa_created_at() {
        return fa_created_at;
    }

    public String getFa_updated_at() {
        return fa_updated_at;
    }

    public Integer getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getSender() {
        return sender;
    }

    public Integer getSupport_request_id() {
        return support_request_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setFa_created_at(String fa_created_at) {
        this.fa_created_at = fa_created_at;
    }

    public void setFa_updated_at(String fa_updated_at) {
        this.fa_updated_at = fa_updated_at;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSupport_request_id(Integer support_request_id) {
        this.support_request_id = support_request_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
