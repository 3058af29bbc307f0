/*
 * Stateless: one shared instance whose only action is dismissing its dialog, without touching the
 * engine.
 */
package ir.quavirel.activity;

import android.content.DialogInterface;

public final class MainActivityTtsDialogDismissListener implements DialogInterface.OnClickListener {
    public static final MainActivityTtsDialogDismissListener INSTANCE = new MainActivityTtsDialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
