/*
 * Observes the insert of package categories. Apart from handing the subscription to
 * DisposableManager, completion and failure only null-check the page, which throws
 * NullPointerException if the observer was built with null. Nothing on screen changes.
 */
package ir.quavirel.data.local;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.data.api.DisposableManager;

import java.util.Objects;

public class LocalDatabaseManagerPackageCategoriesInsertObserver implements CompletableObserver {
    public final LocalDatabaseCallback.PackagePage packagePage;

    public LocalDatabaseManagerPackageCategoriesInsertObserver(LocalDatabaseManager localDatabaseManager, LocalDatabaseCallback.PackagePage packagePage) {
        this.packagePage = packagePage;
    }

    public void onSubscribe(Disposable disposable) {
        DisposableManager.add(disposable);
    }

    public void onComplete() {
        Objects.requireNonNull(this.packagePage);
    }

    public void onError(Throwable th) {
        LocalDatabaseCallback.PackagePage page = this.packagePage;
        th.getMessage();
        Objects.requireNonNull(page);
    }
}
