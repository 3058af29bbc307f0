/*
 * Observes the Completable that inserts free study categories and registers its Disposable with
 * DisposableManager on subscribe. The insert's result reaches no one, since completion and errors
 * are both ignored.
 */
package ir.quavirel.data.local;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.data.api.DisposableManager;

public class LocalDatabaseManagerFreeStudyCategoriesInsertObserver implements CompletableObserver {
    public final LocalDatabaseCallback.FreeStudyPage freeStudyPage;
    public LocalDatabaseManagerFreeStudyCategoriesInsertObserver(LocalDatabaseManager manager,LocalDatabaseCallback.FreeStudyPage freeStudyPage){
        this.freeStudyPage = freeStudyPage;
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
