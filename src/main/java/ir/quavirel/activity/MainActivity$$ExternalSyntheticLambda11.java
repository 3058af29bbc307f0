/*
 * Handles the result of a single-package purchase. If the purchase succeeds and its SKU matches
 * the package's cafebazar id, it records a single_package Transaction in
 * MainActivity.user_transactions and the local database, then sends it to the server. It then
 * closes the purchase sheet, reloads the package fragment and shows a success toast; any other
 * outcome calls MarketFailedPurchase.
 */
package ir.quavirel.activity;

import es.dmoral.toasty.Toasty;

import ir.quavirel.App;
import ir.quavirel.data.model.PricePackage;
import ir.quavirel.data.model.Transaction;
import ir.quavirel.util.aidl.IabResult;
import ir.quavirel.util.aidl.OnIabPurchaseFinishedListener;
import ir.quavirel.util.aidl.Purchase;

import java.util.ArrayList;
import java.util.Objects;

public final class MainActivity$$ExternalSyntheticLambda11 implements OnIabPurchaseFinishedListener {
    public final MainActivity f$0;
    public final PricePackage f$1;
    /**
     * The package id, written unchanged into the transaction's package_id.
     */
    public final int f$2;

    public MainActivity$$ExternalSyntheticLambda11(MainActivity mainActivity, PricePackage pricePackage, int i) {
        this.f$0 = mainActivity;
        this.f$1 = pricePackage;
        this.f$2 = i;
    }

    @Override
    public final void onIabPurchaseFinished(IabResult iabResult, Purchase purchase) {
        MainActivity mainActivity = this.f$0;
        PricePackage pricePackage = this.f$1;
        int i = this.f$2;
        ArrayList<Transaction> arrayList = MainActivity.user_transactions;
        // Throws NullPointerException if the captured activity is null, before the result is read.
        Objects.requireNonNull(mainActivity);
        // A failed result and a SKU for another product both take the failure path, and nothing is
        // recorded.
        if (!iabResult.isSuccess() || !purchase.mSku.equals(pricePackage.getCafebazar_id())) {
            mainActivity.MarketFailedPurchase();
            return;
        }
        Transaction transaction = new Transaction();
        transaction.setGate_name("MYKET".toLowerCase());
        transaction.setCafebazar_id(pricePackage.getCafebazar_id());
        transaction.setGate_order_id(purchase.mOrderId);
        transaction.setGate_purchase_token(purchase.mToken);
        transaction.setPrice_id(pricePackage.getId());
        transaction.setPackage_id(i);
        // No payload is set here, unlike the offer and all-package listeners.
        transaction.setType("single_package");
        MainActivity.user_transactions.add(transaction);
        App.localDatabaseManager.AddTransaction(transaction);
        mainActivity.saveMarketPackageBoughtDataToServer(transaction);
        mainActivity.closeBottomSheetPurchase();
        mainActivity.LoadPackageFragment(true, true);
        Toasty.success(mainActivity, (CharSequence) "عملیات با موفقیت انجام شد.", 1).show();
    }
}
