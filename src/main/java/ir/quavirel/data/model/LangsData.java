/*
 * Wraps the langs and dics lists from one JSON payload; each starts as an empty list, and the
 * getters hand back the stored lists themselves.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LangsData {

    @SerializedName("langs")
    private List<Lang> langs = new ArrayList<>();

    @SerializedName("dics")
    private List<Dic> dics = new ArrayList<>();

    public List<Dic> getDics() {
        return dics;
    }

    public List<Lang> getLangs() {
        return langs;
    }
}
