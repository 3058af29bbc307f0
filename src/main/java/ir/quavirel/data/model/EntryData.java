/*
 * Groups the lists that one JSON payload delivers together so Gson can fill them in a single read:
 * sentences, grammars, packages, prices, category packages, package offers, image URL strings,
 * stories, free-study categories and free studies. Each list starts empty. There are no setters,
 * so outside code can change the contents only through the lists the getters return.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EntryData {

    /**
     * Starting with an empty ArrayList means a payload without this key still gives callers an
     * empty list, not null.
     */
    @SerializedName("sentences")
    private List<DailySentence> sentences = new ArrayList<>();

    @SerializedName("grammars")
    private List<Grammar> grammars = new ArrayList<>();

    @SerializedName("packages")
    private List<Package> packages = new ArrayList<>();

    @SerializedName("prices")
    private List<PricePackage> prices = new ArrayList<>();

    @SerializedName("category_packages")
    private List<CategoryPackage> category_packages = new ArrayList<>();

    @SerializedName("package_offers")
    private List<PackageOffer> package_offers = new ArrayList<>();

    @SerializedName("url_images")
    private List<String> url_images = new ArrayList<>();

    @SerializedName("stories")
    private List<Story> stories = new ArrayList<>();

    @SerializedName("free_study_categories")
    private List<FreeStudyCategory> free_study_categories = new ArrayList<>();

    @SerializedName("free_studies")
    private List<FreeStudy> free_studies = new ArrayList<>();


    /**
     * The getters return the stored list itself, not a copy, so adding to or clearing it changes
     * this object.
     */
    public List<DailySentence> getSentences() {
        return sentences;
    }

    public List<Grammar> getGrammars() {
        return grammars;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public List<PricePackage> getPrices() {
        return prices;
    }

    public List<CategoryPackage> getCategory_packages() {
        return category_packages;
    }

    public List<PackageOffer> getPackage_offers() {
        return package_offers;
    }

    public List<String> getUrl_images() {
        return url_images;
    }

    public List<Story> getStories() {
        return stories;
    }

    public List<FreeStudyCategory> getFree_study_categories() {
        return free_study_categories;
    }

    public List<FreeStudy> getFree_studies() {
        return free_studies;
    }
}
