/*
 * Handles a button in a dialog shown by MainActivity, and the kind passed in picks one of two
 * actions. Kinds 0, 1 and 3 start Google sign-in and close the purchase bottom sheet. Kind 2 and
 * any other value close that sheet and load the login fragment with false. Each path ends by
 * dismissing the stored dialog.
 */
package ir.quavirel.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

public final class MainActivityDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final MainActivity mainActivity;
    /**
     * Unlike MainActivityClickListener, kind comes from the caller and is not range-checked;
     * values outside 0 to 3 take the default branch.
     */
    public final int kind;

    public MainActivityDialogClickListener(MainActivity activity, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.mainActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                MainActivity activity = this.mainActivity;
                AppCompatDialog dialog2 = this.dialog;
                // Sign-in starts before the purchase sheet closes, and the dialog is dismissed
                // last, as in every branch.
                activity.singInGoogle();
                activity.closeBottomSheetPurchase();
                dialog2.dismiss();
            }
            break;
            case 1: {
                MainActivity activity = this.mainActivity;
                AppCompatDialog dialog2 = this.dialog;
                activity.singInGoogle();
                activity.closeBottomSheetPurchase();
                dialog2.dismiss();
            }
            break;
            case 2: {
                MainActivity activity = this.mainActivity;
                AppCompatDialog dialog2 = this.dialog;
                // Here the sheet is closed before the login fragment is loaded, the reverse of the
                // sign-in branches.
                activity.closeBottomSheetPurchase();
                activity.LoadLoginFragment(false);
                dialog2.dismiss();
            }
            break;
            case 3: {
                MainActivity activity = this.mainActivity;
                AppCompatDialog dialog2 = this.dialog;
                activity.singInGoogle();
                activity.closeBottomSheetPurchase();
                dialog2.dismiss();
            }

            break;
            default: {
                MainActivity activity = this.mainActivity;
                AppCompatDialog dialog2 = this.dialog;
                activity.closeBottomSheetPurchase();
                activity.LoadLoginFragment(false);
                dialog2.dismiss();
            }

        }
    }
}
