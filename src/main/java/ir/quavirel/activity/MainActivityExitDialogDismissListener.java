package ir.quavirel.activity;

import android.content.DialogInterface;

import ir.quavirel.data.model.Transaction;

import java.util.ArrayList;

public final class MainActivityExitDialogDismissListener implements DialogInterface.OnClickListener {
    public static final MainActivityExitDialogDismissListener INSTANCE = new MainActivityExitDialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ArrayList<Transaction> arrayList = MainActivity.user_transactions;
        dialogInterface.dismiss();
    }
}
