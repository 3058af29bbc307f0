/*
 * Handles the result of an in-app purchase of a price package in one of two modes, fixed when the
 * object is built: an offer purchase that carries a string payload, or an all-packages purchase
 * that carries a list. When the purchase succeeds and its SKU matches, it builds a Transaction and
 * stores it both in the shared MainActivity.user_transactions list and in the local database. It
 * then reports the purchase to the server through MainActivity, closes the purchase sheet, reloads
 * the package fragment and shows a success toast. A failure or SKU mismatch goes to
 * MainActivity.MarketFailedPurchase instead.
 */
package ir.quavirel.activity;

import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import ir.quavirel.App;
import ir.quavirel.data.model.PricePackage;
import ir.quavirel.data.model.Transaction;
import ir.quavirel.util.aidl.IabResult;
import ir.quavirel.util.aidl.OnIabPurchaseFinishedListener;
import ir.quavirel.util.aidl.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MainActivity$$ExternalSyntheticLambda10 implements OnIabPurchaseFinishedListener {
    /**
     * Selects the branch in onIabPurchaseFinished. The String constructor sets 0 and the List
     * constructor sets 1, and any value other than 0 takes the list branch.
     */
    public final int $r8$classId;
    public final MainActivity f$0;
    public final PricePackage f$1;
    /**
     * Holds either the payload String or the List, depending on the constructor. Each branch casts
     * it back to its own type, so the branch and the stored type must match.
     */
    public final Object f$2;

    public MainActivity$$ExternalSyntheticLambda10(MainActivity mainActivity, PricePackage pricePackage, String str) {
        this.$r8$classId = 0;
        this.f$0 = mainActivity;
        this.f$1 = pricePackage;
        this.f$2 = str;
    }

    public MainActivity$$ExternalSyntheticLambda10(MainActivity mainActivity, PricePackage pricePackage, List list) {
        this.$r8$classId = 1;
        this.f$0 = mainActivity;
        this.f$1 = pricePackage;
        this.f$2 = list;
    }

    @Override
    public final void onIabPurchaseFinished(IabResult iabResult, Purchase purchase) {
        switch (this.$r8$classId) {
            case 0:
                MainActivity mainActivity = this.f$0;
                PricePackage pricePackage = this.f$1;
                String str = (String) this.f$2;
                ArrayList<Transaction> arrayList = MainActivity.user_transactions;
                // Throws NullPointerException if the captured activity is null, before the
                // purchase result is checked.
                Objects.requireNonNull(mainActivity);
                // Success alone is not enough: the purchased SKU must also equal the package's
                // cafebazar id, so a result for another product counts as a failure.
                if (!iabResult.isSuccess() || !purchase.mSku.equals(pricePackage.getCafebazar_id())) {
                    mainActivity.MarketFailedPurchase();
                    return;
                }
                Transaction transaction = new Transaction();
                transaction.setGate_name("MYKET".toLowerCase());
                transaction.setGate_order_id(purchase.mOrderId);
                transaction.setGate_purchase_token(purchase.mToken);
                transaction.setCafebazar_id(pricePackage.getCafebazar_id());
                transaction.setPrice_id(pricePackage.getId());
                // Offer purchases keep the price id but always set the package id to 0.
                transaction.setPackage_id(0);
                transaction.setType("offer_package");
                // Double quotes are stripped only from the stored payload, so "abc" becomes abc,
                // while the server call below receives the unmodified str.
                transaction.setPayload(str.replaceAll("\"", ""));
                App.localDatabaseManager.AddTransaction(transaction);
                MainActivity.user_transactions.add(transaction);
                mainActivity.saveMarketOfferBoughtDataToServer(pricePackage.getId(), "MYKET".toLowerCase(), purchase.mOrderId, purchase.mToken, "offer_package", str);
                mainActivity.closeBottomSheetPurchase();
                mainActivity.LoadPackageFragment(true, true);
                Toasty.success(mainActivity, (CharSequence) "عملیات با موفقیت انجام شد.", 1).show();
                return;
            default:
                MainActivity mainActivity2 = this.f$0;
                PricePackage pricePackage2 = this.f$1;
                List list = (List) this.f$2;
                ArrayList<Transaction> arrayList2 = MainActivity.user_transactions;
                Objects.requireNonNull(mainActivity2);
                if (!iabResult.isSuccess() || !purchase.mSku.equals(pricePackage2.getCafebazar_id())) {
                    mainActivity2.MarketFailedPurchase();
                    return;
                }
                // The list is serialized with Gson. The transaction stores a copy with quotes
                // stripped, and the server receives the original JSON.
                String json = new Gson().toJson(list);
                String cafebazar_id = pricePackage2.getCafebazar_id();
                Transaction transaction2 = new Transaction();
                transaction2.setGate_name("MYKET".toLowerCase());
                transaction2.setCafebazar_id(cafebazar_id);
                transaction2.setGate_order_id(purchase.mOrderId);
                transaction2.setGate_purchase_token(purchase.mToken);
                // All-package purchases set both the price id and the package id to 0.
                transaction2.setPrice_id(0);
                transaction2.setPackage_id(0);
                transaction2.setType("all_package");
                transaction2.setPayload(json.replaceAll("\"", ""));
                // Unlike the offer branch, this adds the transaction to the in-memory list before
                // saving it to the local database.
                MainActivity.user_transactions.add(transaction2);
                App.localDatabaseManager.AddTransaction(transaction2);
                mainActivity2.saveMarketAllPackageBoughtDataToServer(transaction2, json);
                mainActivity2.closeBottomSheetPurchase();
                mainActivity2.LoadPackageFragment(true, true);
                Toasty.success(mainActivity2, (CharSequence) "عملیات با موفقیت انجام شد.", 1).show();
                return;
        }
    }
}
