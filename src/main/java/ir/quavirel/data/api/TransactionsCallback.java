/*
 * Takes the user's transactions from the server and adds them to the shared
 * MainActivity.user_transactions collection. It then stores them locally through the app-wide
 * LocalDatabaseManager on an io thread. An empty list, an error status or a network failure
 * changes nothing.
 */
package ir.quavirel.data.api;

import androidx.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.data.local.LocalDatabaseManagerTransactionsInsertObserver;
import ir.quavirel.data.local.LocalDatabaseManager;
import ir.quavirel.data.model.Transaction;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionsCallback implements Callback<List<Transaction>> {

    public TransactionsCallback(ApiManager apiManager) {
    }

    @Override
    public void onResponse(@NonNull Call<List<Transaction>> call, @NonNull Response<List<Transaction>> response) {
        if (response.isSuccessful()){
            if (response.body().size()>0){
                // addAll adds to what the shared collection already holds without clearing it
                // first; Retrofit runs this on the main thread on Android.
                MainActivity.user_transactions.addAll(response.body());

                // The insert observer gets only the manager, so no screen is told when the write
                // ends.
                LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
                List<Transaction> transactions = response.body();
                // There is no observeOn, so LocalDatabaseManagerTransactionsInsertObserver is called on the io thread.
                Completable.fromAction(() -> localDatabaseManager.insertTransactions(transactions))
                        .subscribeOn(Schedulers.io())
                        .subscribe(new LocalDatabaseManagerTransactionsInsertObserver(localDatabaseManager));
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<List<Transaction>> call, @NonNull Throwable t) {
    }
}
