package ir.quavirel.activity;

import android.content.DialogInterface;

import ir.quavirel.App;
import ir.quavirel.data.model.Transaction;

import java.util.ArrayList;

public final class MainActivityIgnoreVersionListener implements DialogInterface.OnClickListener {
    public final int versionCode;

    public MainActivityIgnoreVersionListener(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ArrayList<Transaction> arrayList = MainActivity.user_transactions;
        App.prefManager.setInt("ignoreVersion", this.versionCode);
    }
}
