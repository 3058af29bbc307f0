package ir.quavirel.activity;

import android.app.Activity;
import android.content.DialogInterface;

import ir.quavirel.data.model.Transaction;
import ir.quavirel.util.Methods;

import java.util.ArrayList;
import java.util.Objects;

public final class MainActivityDialogButtonListener implements DialogInterface.OnClickListener {
    public final int $r8$classId;
    public final MainActivity f$0;

    public MainActivityDialogButtonListener(MainActivity mainActivity, int i) {
        this.$r8$classId = i;
        this.f$0 = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.$r8$classId) {
            case 0:
                Activity activity = this.f$0;
                ArrayList<Transaction> arrayList = MainActivity.user_transactions;
                activity.finishAffinity();
                return;
            case 1:
                Activity activity2 = this.f$0;
                ArrayList<Transaction> arrayList2 = MainActivity.user_transactions;
                Objects.requireNonNull(activity2);
                dialogInterface.dismiss();
                activity2.finish();
                return;
            case 2:
                MainActivity mainActivity = this.f$0;
                ArrayList<Transaction> arrayList3 = MainActivity.user_transactions;
                Methods.IntentToMarket(mainActivity, "update");
                return;
            case 3:
                MainActivity mainActivity2 = this.f$0;
                ArrayList<Transaction> arrayList4 = MainActivity.user_transactions;
                mainActivity2.closeBottomSheetPurchase();
                dialogInterface.dismiss();
                return;
            case 4:
                MainActivity mainActivity3 = this.f$0;
                ArrayList<Transaction> arrayList5 = MainActivity.user_transactions;
                mainActivity3.closeBottomSheetPurchase();
                dialogInterface.dismiss();
                return;
            default:
                MainActivity mainActivity4 = this.f$0;
                ArrayList<Transaction> arrayList6 = MainActivity.user_transactions;
                mainActivity4.closeBottomSheetPurchase();
                dialogInterface.dismiss();
                return;
        }
    }
}
