package ir.quavirel.activity;

import android.content.DialogInterface;

import ir.quavirel.data.model.Transaction;

import java.util.ArrayList;

public final class MainActivity$$ExternalSyntheticLambda4 implements DialogInterface.OnClickListener {
    public static final MainActivity$$ExternalSyntheticLambda4 INSTANCE = new MainActivity$$ExternalSyntheticLambda4();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArrayList<Transaction> arrayList = MainActivity.user_transactions;
        dialogInterface.dismiss();
    }
}
