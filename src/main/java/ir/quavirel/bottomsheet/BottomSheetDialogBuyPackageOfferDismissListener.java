/*
 * Closes the dialog whose button was clicked, whatever the button; the shared INSTANCE holds no
 * state.
 */
package ir.quavirel.bottomsheet;

import android.content.DialogInterface;

//Dialog Listener
public final class BottomSheetDialogBuyPackageOfferDismissListener implements DialogInterface.OnClickListener {

    public static final BottomSheetDialogBuyPackageOfferDismissListener INSTANCE = new BottomSheetDialogBuyPackageOfferDismissListener();

    @Override
    public final void onClick(DialogInterface di, int i) {
        di.dismiss();
    }


}
