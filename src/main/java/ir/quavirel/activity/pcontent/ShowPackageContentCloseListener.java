package ir.quavirel.activity.pcontent;

import android.content.DialogInterface;

/**
 * The button of ShowPackageContent's two blocking dialogs (kind 2: the server failed, kind 3: offline
 * without the images): both close the dialog and leave the package.
 */
public final class ShowPackageContentCloseListener implements DialogInterface.OnClickListener {
    public final ShowPackageContent activity;

    public ShowPackageContentCloseListener(ShowPackageContent activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.onBackPressed();
    }
}
