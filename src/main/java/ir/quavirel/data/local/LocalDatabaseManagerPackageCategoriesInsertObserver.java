package ir.quavirel.data.local;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.data.api.DisposableManager;

import java.util.Objects;

public class LocalDatabaseManagerPackageCategoriesInsertObserver implements CompletableObserver {
    public final LocalDatabaseCallback.PackagePage val$packagePage;

    public LocalDatabaseManagerPackageCategoriesInsertObserver(LocalDatabaseManager localDatabaseManager, LocalDatabaseCallback.PackagePage packagePage) {
        this.val$packagePage = packagePage;
    }

    /**
     * The subscription is handed to DisposableManager so it can be disposed with the others.
     */
    public void onSubscribe(Disposable disposable) {
        DisposableManager.add(disposable);
    }

    /**
     * Completion and failure only null-check the page callback and notify nothing.
     */
    public void onComplete() {
        Objects.requireNonNull(this.val$packagePage);
    }

    public void onError(Throwable th) {
        LocalDatabaseCallback.PackagePage page = this.val$packagePage;
        th.getMessage();
        Objects.requireNonNull(page);
    }
}
