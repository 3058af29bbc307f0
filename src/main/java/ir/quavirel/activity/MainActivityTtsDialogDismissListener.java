package ir.quavirel.activity;

import android.content.DialogInterface;

import ir.quavirel.data.model.Transaction;

import java.util.ArrayList;

public final class MainActivityTtsDialogDismissListener implements DialogInterface.OnClickListener {
    public static final MainActivityTtsDialogDismissListener INSTANCE = new MainActivityTtsDialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ArrayList<Transaction> arrayList = MainActivity.user_transactions;
        dialogInterface.dismiss();
    }
}
