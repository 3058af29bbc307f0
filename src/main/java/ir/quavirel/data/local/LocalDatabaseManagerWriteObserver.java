/*
 * Observer for a Completable database write that reports its outcome to no caller or view.
 */
package ir.quavirel.data.local;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.data.api.DisposableManager;

/**
 * Only registers the subscription with DisposableManager; completion and errors are ignored.
 */
public class LocalDatabaseManagerWriteObserver implements CompletableObserver {
    /**
     * The manager argument is not stored.
     */
    public LocalDatabaseManagerWriteObserver(final LocalDatabaseManager localDatabaseManager) {

    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableManager.add(d);
    }

    @Override
    public void onComplete() {

    }

    /**
     * A failed write is neither retried nor reported.
     */
    @Override
    public void onError(Throwable e) {

    }
}
