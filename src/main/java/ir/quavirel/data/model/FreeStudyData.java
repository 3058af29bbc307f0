/*
 * Wraps the free_studies and free_study_categories lists of one JSON payload; both start empty, so
 * an absent key gives an empty list, and the getters return the stored lists themselves.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FreeStudyData {

    @SerializedName("free_studies")
    private List<FreeStudy> freeStudies = new ArrayList<>();

    @SerializedName("free_study_categories")
    private List<FreeStudyCategory> freeStudyCategories = new ArrayList<>();

    public List<FreeStudy> getFreeStudies() {
        return freeStudies;
    }

    public List<FreeStudyCategory> getFreeStudyCategories() {
        return freeStudyCategories;
    }
}
