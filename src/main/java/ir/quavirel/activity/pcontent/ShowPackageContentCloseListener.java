package ir.quavirel.activity.pcontent;

import android.content.DialogInterface;

/**
 * The button of ShowPackageContent's two blocking dialogs (kind 2: the server failed, kind 3: offline
 * without the images): both close the dialog and leave the package.
 */
public final class ShowPackageContentCloseListener implements DialogInterface.OnClickListener {
    public final ShowPackageContent f$0;

    public ShowPackageContentCloseListener(ShowPackageContent showPackageContent, int kind) {
        this.f$0 = showPackageContent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        f$0.onBackPressed();
    }
}
