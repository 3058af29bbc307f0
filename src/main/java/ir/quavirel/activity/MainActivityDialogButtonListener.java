/*
 * Handles the buttons of MainActivity's dialogs, with one action per code passed in alongside the
 * activity. 0 finishes the whole task, 1 closes the dialog and the activity, 2 opens the store for
 * an update, and 3, 4 or any other code closes the purchase sheets along with the dialog.
 */
package ir.quavirel.activity;

import android.app.Activity;
import android.content.DialogInterface;

import ir.quavirel.util.Methods;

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
                // Closes every activity of this task. The forced-update dialog's exit button uses
                // this code.
                activity.finishAffinity();
                return;
            case 1:
                Activity activity2 = this.activity;
                Objects.requireNonNull(activity2);
                dialogInterface.dismiss();
                // Used by the exit dialog on the root screen.
                activity2.finish();
                return;
            case 2:
                MainActivity mainActivity = this.activity;
                Methods.IntentToMarket(mainActivity, "update");
                return;
            case 3:
                MainActivity mainActivity2 = this.activity;
                // Used by MarketFailedPurchase's button.
                mainActivity2.closeBottomSheetPurchase();
                dialogInterface.dismiss();
                return;
            case 4:
                MainActivity mainActivity3 = this.activity;
                mainActivity3.closeBottomSheetPurchase();
                dialogInterface.dismiss();
                return;
            default:
                MainActivity mainActivity4 = this.activity;
                mainActivity4.closeBottomSheetPurchase();
                dialogInterface.dismiss();
                return;
        }
    }
}
