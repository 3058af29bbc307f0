package ir.quavirel.activity;

import android.app.Activity;
import android.content.DialogInterface;

import ir.quavirel.data.model.Transaction;
import ir.quavirel.util.Methods;

import java.util.ArrayList;
import java.util.Objects;

public final class MainActivityDialogButtonListener implements DialogInterface.OnClickListener {
    public final int classId;
    public final MainActivity activity;

    public MainActivityDialogButtonListener(MainActivity activity, int classId) {
        this.classId = classId;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.classId) {
            case 0:
                Activity activity = this.activity;
                ArrayList<Transaction> arrayList = MainActivity.user_transactions;
                activity.finishAffinity();
                return;
            case 1:
                Activity activity2 = this.activity;
                ArrayList<Transaction> arrayList2 = MainActivity.user_transactions;
                Objects.requireNonNull(activity2);
                dialogInterface.dismiss();
                activity2.finish();
                return;
            case 2:
                MainActivity mainActivity = this.activity;
                ArrayList<Transaction> arrayList3 = MainActivity.user_transactions;
                Methods.IntentToMarket(mainActivity, "update");
                return;
            case 3:
                MainActivity mainActivity2 = this.activity;
                ArrayList<Transaction> arrayList4 = MainActivity.user_transactions;
                mainActivity2.closeBottomSheetPurchase();
                dialogInterface.dismiss();
                return;
            case 4:
                MainActivity mainActivity3 = this.activity;
                ArrayList<Transaction> arrayList5 = MainActivity.user_transactions;
                mainActivity3.closeBottomSheetPurchase();
                dialogInterface.dismiss();
                return;
            default:
                MainActivity mainActivity4 = this.activity;
                ArrayList<Transaction> arrayList6 = MainActivity.user_transactions;
                mainActivity4.closeBottomSheetPurchase();
                dialogInterface.dismiss();
                return;
        }
    }
}
