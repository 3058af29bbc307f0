/*
 * Handles the result of the buy-all price lookup that the confirm listener's buy-all case starts,
 * on the main thread. On success it reads the ids of the current language's packages with a
 * blocking query, then starts the store purchase flow under request code 11111, which
 * MainActivity.onActivityResult passes back to mHelper. The ids go both to the finishing lambda
 * and, as JSON, as the flow's extra data. On failure it restores the sheet's buy-all button.
 */
package ir.quavirel.activity;

import android.view.View;
import android.widget.Toast;

import androidx.room.RoomSQLiteQuery;

import com.google.gson.Gson;

import io.reactivex.observers.DisposableSingleObserver;

import ir.quavirel.App;
import ir.quavirel.bottomsheet.BottomSheetDialogBuyPackage;
import ir.quavirel.data.local.IntegerListCallable;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.MainDoa_Impl;
import ir.quavirel.data.model.PricePackage;

import java.util.List;

/**
 * The buy-all price: the store is asked for it, for every package of the current language, whose ids
 * the purchase carries. Without the price the sheet's buy-all button comes back.
 */
public class MainActivity$10 extends DisposableSingleObserver<PricePackage> {
    public final MainActivity this$0;

    public MainActivity$10(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void onSuccess(PricePackage pricePackage) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM packages WHERE lang_id = ?", 1);
        query.bindLong(1, App.prefManager.pref.getInt("CurrentLangId", 0));
        try {
            // call() is invoked directly, so the query runs on the calling thread, here the main
            // thread. Any exception it throws ends up in the Toast below.
            List<Integer> ids = new IntegerListCallable((MainDoa_Impl) LocalDatabase.getInstance(this$0).maindoa(), query).call();
            this$0.mHelper.launchPurchaseFlow(this$0, pricePackage.getCafebazar_id(), 11111,
                    new MainActivity$$ExternalSyntheticLambda10(this$0, pricePackage, ids), new Gson().toJson(ids));
        } catch (Exception e) {
            Toast.makeText(this$0, "error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        BottomSheetDialogBuyPackage sheet = this$0.bottomSheetDialogBuyPackage;
        // The sheet may be closed or detached by the time the lookup fails. Only an attached sheet
        // has views to reset.
        if (sheet != null && sheet.isAdded()) {
            sheet.panel_waiting_shop_all.setVisibility(View.GONE);
            sheet.btn_buy_all.setVisibility(View.VISIBLE);
        }
    }
}
