package ir.quavirel.activity;

import android.content.DialogInterface;

import ir.quavirel.App;
import ir.quavirel.data.model.Transaction;

import java.util.ArrayList;

public final class MainActivityIgnoreVersionListener implements DialogInterface.OnClickListener {
    public final int f$0;

    public MainActivityIgnoreVersionListener(int i) {
        this.f$0 = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.f$0;
        ArrayList<Transaction> arrayList = MainActivity.user_transactions;
        App.prefManager.setInt("ignoreVersion", i2);
    }
}
