/*
 * Only hands the insert's subscription to DisposableManager; completion and failure both do
 * nothing, so the package page gets no signal from this observer either way.
 */
package ir.quavirel.data.local;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.data.api.DisposableManager;

public class LocalDatabaseManagerPackagesInsertObserver implements CompletableObserver {
    public final LocalDatabaseCallback.PackagePage packagePage;
    public LocalDatabaseManagerPackagesInsertObserver(LocalDatabaseManager manager,LocalDatabaseCallback.PackagePage callback){
        this.packagePage = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableManager.add(d);
    }

    @Override
    public void onComplete() {
        // nothing to do after the insert
    }

    @Override
    public void onError(Throwable e) {
        // failures are ignored
    }
}
