/*
 * Stores a version code under ignoreVersion. ShowNewVersionDialog compares against it and skips
 * that exact optional release later.
 */
package ir.quavirel.activity;

import android.content.DialogInterface;

import ir.quavirel.App;

public final class MainActivityIgnoreVersionListener implements DialogInterface.OnClickListener {
    public final int versionCode;

    public MainActivityIgnoreVersionListener(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        App.prefManager.setInt("ignoreVersion", this.versionCode);
    }
}
