/*
 * Observer for a Completable price insert; neither success nor failure reaches any caller or view.
 */
package ir.quavirel.data.local;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.data.api.DisposableManager;

/**
 * Fire-and-forget observer that registers its subscription and ignores both completion and errors.
 */
public class LocalDatabaseManagerPricesInsertObserver implements CompletableObserver {

    /**
     * The manager argument is not kept.
     */
    public LocalDatabaseManagerPricesInsertObserver(LocalDatabaseManager localDatabaseManager) {
    }

    public void onSubscribe(Disposable disposable) {
        DisposableManager.add(disposable);
    }

    public void onComplete() {

    }

    /**
     * An error ends the subscription with no retry and no report.
     */
    public void onError(Throwable th) {
        th.getMessage();
    }
}
