/*
 * Holds one support ticket as ten fields that only the constructor sets and that getters then
 * read. It is flattened into a Parcel by writeToParcel, which writes the fields in one fixed
 * order. CREATOR rebuilds it through the Parcel constructor, which reads them back in that same
 * order and passes them to the public constructor.
 */
package ir.quavirel.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A support ticket; status is "requested", "answered" or "closed". Parcelable so it can be handed
 * to the messages screen in an Intent.
 */
public class SupportRequest extends SuperClass implements Parcelable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("user_uid")
    private String user_uid;

    @SerializedName("user_id")
    private Integer user_id;

    @SerializedName("status")
    private String status;

    @SerializedName("created_at")
    private String created_at;

    @SerializedName("updated_at")
    private String updated_at;

    @SerializedName("fa_created_at")
    private String fa_created_at;

    @SerializedName("fa_updated_at")
    private String fa_updated_at;

    /**
     * The Parcel constructor and SupportRequestListCallable both pass their arguments to this
     * constructor by position, so its parameter order is fixed for both.
     */
    public SupportRequest(Integer id, String title, String message, String user_uid, Integer user_id, String status, String created_at, String updated_at, String fa_created_at, String fa_updated_at) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.user_uid = user_uid;
        this.user_id = user_id;
        this.status = status;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.fa_created_at = fa_created_at;
        this.fa_updated_at = fa_updated_at;
    }

    protected SupportRequest(Parcel in) {
        // Java evaluates these arguments left to right, so each read takes the next value in the
        // order writeToParcel wrote it. readValue gives back null for an Integer that was written
        // as null.
        this((Integer) in.readValue(Integer.class.getClassLoader()), in.readString(), in.readString(), in.readString(),
                (Integer) in.readValue(Integer.class.getClassLoader()), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString());
    }

    /**
     * Android finds this field by the name CREATOR and uses it to rebuild instances when reading
     * them back from a Parcel.
     */
    public static final Creator<SupportRequest> CREATOR = new Creator<SupportRequest>() {
        @Override
        public SupportRequest createFromParcel(Parcel in) {
            return new SupportRequest(in);
        }

        @Override
        public SupportRequest[] newArray(int size) {
            return new SupportRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the two Integer fields so that a null survives. writeInt would
        // unbox the value and throw on null.
        dest.writeValue(id);
        // The strings must keep this order. Swapping two writes would still run, but on reading
        // each value would land in the wrong field.
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(user_uid);
        dest.writeValue(user_id);
        dest.writeString(status);
        dest.writeString(created_at);
        dest.writeString(updated_at);
        dest.writeString(fa_created_at);
        dest.writeString(fa_updated_at);
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUser_uid() {
        return user_uid;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getFa_created_at() {
        return fa_created_at;
    }

    public String getFa_updated_at() {
        return fa_updated_at;
    }
}
