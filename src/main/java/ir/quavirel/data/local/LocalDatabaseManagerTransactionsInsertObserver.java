/*
 * Observer for the transactions insert Completable. Its disposable is registered with
 * DisposableManager on subscribe; completion and errors lead to no further action.
 */
package ir.quavirel.data.local;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.data.api.DisposableManager;

public class LocalDatabaseManagerTransactionsInsertObserver implements CompletableObserver {
    public LocalDatabaseManagerTransactionsInsertObserver(final LocalDatabaseManager localDatabaseManager) {

    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableManager.add(d);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        e.getMessage();
    }
}
