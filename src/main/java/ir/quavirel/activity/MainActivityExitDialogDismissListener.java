/*
 * A stateless listener that only dismisses its dialog. The exit dialog's no button shares this
 * single instance.
 */
package ir.quavirel.activity;

import android.content.DialogInterface;

public final class MainActivityExitDialogDismissListener implements DialogInterface.OnClickListener {
    public static final MainActivityExitDialogDismissListener INSTANCE = new MainActivityExitDialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
