/*
 * Dismisses the dialog whose button was clicked, whatever the button; it holds no state, so its
 * one INSTANCE can serve any dialog.
 */
package ir.quavirel.bottomsheet;

import android.content.DialogInterface;

//Dialog Listener
public final class BottomSheetDialogBuyPackageDismissListener implements DialogInterface.OnClickListener {

    public static final BottomSheetDialogBuyPackageDismissListener INSTANCE =
            new BottomSheetDialogBuyPackageDismissListener();

    @Override
    public final void onClick(DialogInterface di, int i) {
        di.dismiss();
    }

}
