/*
 * Receives the user's transactions read from the local database and appends them to the static
 * MainActivity.user_transactions list; the callback must be a MainActivity. An error leaves the
 * list unchanged.
 */
package ir.quavirel.data.local;

import io.reactivex.observers.DisposableSingleObserver;

import ir.quavirel.activity.MainActivity;

import java.util.List;
import java.util.Objects;

public class LocalDatabaseManagerTransactionsObserver extends DisposableSingleObserver {
    public final LocalDatabaseCallback.TransactionLocal databaseCallback;

    public LocalDatabaseManagerTransactionsObserver(final LocalDatabaseManager localDatabaseManager,
            final LocalDatabaseCallback.TransactionLocal databaseCallback) {
        super();
        this.databaseCallback = databaseCallback;
    }

    @Override
    public void onError(Throwable e) {
        LocalDatabaseCallback.TransactionLocal local = databaseCallback;
        e.getMessage();
        Objects.requireNonNull(local);
    }

    @Override
    public void onSuccess(Object transactions) {
        List list = (List) transactions;
        Objects.requireNonNull((MainActivity) databaseCallback);
        // The rows are appended and the list is not cleared here, so each successful read adds all
        // its rows. Because the list is static, it outlives the activity instance.
        MainActivity.user_transactions.addAll(list);
    }
}
