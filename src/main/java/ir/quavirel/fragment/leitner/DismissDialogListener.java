/*
 * Shared click listener that only dismisses the dialog whose button was pressed, so one static
 * instance can serve any dialog.
 */
package ir.quavirel.fragment.leitner;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
