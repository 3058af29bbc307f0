/*
 * Gathers the packages, category packages, prices and package offers that Gson parses together
 * from one response.
 */
package ir.quavirel.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PackageData {
    /**
     * Each list starts empty, so a response missing its key yields an empty list rather than null.
     * The getters hand back the stored list itself, so changes made through them alter this
     * object.
     */
    @SerializedName("packages")
    private List<Package> packages = new ArrayList<>();
    @SerializedName("category_packages")
    private List<CategoryPackage> category_packages = new ArrayList<>();
    @SerializedName("prices")
    private List<PricePackage> prices = new ArrayList<>();
    @SerializedName("package_offers")
    private List<PackageOffer> packageOffers = new ArrayList<>();

    public List<CategoryPackage> getCategory_packages() {
        return category_packages;
    }

    public List<PackageOffer> getPackageOffers() {
        return packageOffers;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public List<PricePackage> getPrices() {
        return prices;
    }
}
