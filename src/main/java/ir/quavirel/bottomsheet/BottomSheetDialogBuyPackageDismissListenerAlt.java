/*
 * Dismisses the dialog whose button was pressed, ignoring which button; having no state, its
 * single INSTANCE can be reused for any dialog.
 */
package ir.quavirel.bottomsheet;

import android.content.DialogInterface;

public final class BottomSheetDialogBuyPackageDismissListenerAlt implements DialogInterface.OnClickListener {

    public static final BottomSheetDialogBuyPackageDismissListenerAlt INSTANCE =
            new BottomSheetDialogBuyPackageDismissListenerAlt();

    @Override
    public final void onClick(DialogInterface di, int i) {
        di.dismiss();
    }

}
