/*
 * Purchase fields held privately, with getters but no setters or constructor, so values enter only
 * by reflection such as Gson's, which matches them by field name; unset ints read 0.
 */
package ir.quavirel.data.model;

public class ZarinPalPurchase {
    private int price_amount;
    private String cafebazar_id;
    private String package_ids;
    private int packageId, packageOfferId;
    private int price_id;
    private int typePurchase;


    public String getCafebazar_id() {
        return cafebazar_id;
    }


    public int getPackageId() {
        return packageId;
    }

    public String getPackage_ids() {
        return package_ids;
    }

    public int getPrice_id() {
        return price_id;
    }

    public int getTypePurchase() {
        return typePurchase;
    }
}
