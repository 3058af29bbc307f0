package ir.quavirel.activity;

import android.content.DialogInterface;

import ir.quavirel.data.model.Transaction;

import java.util.ArrayList;

public final class MainActivity$$ExternalSyntheticLambda3 implements DialogInterface.OnClickListener {
    public static final MainActivity$$ExternalSyntheticLambda3 INSTANCE = new MainActivity$$ExternalSyntheticLambda3();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArrayList<Transaction> arrayList = MainActivity.user_transactions;
        dialogInterface.dismiss();
    }
}
