/*
 * CompletableObserver for an advertisement insert. It registers its subscription with
 * DisposableManager, and once the insert completes it asks the home page to rebuild its badge. The
 * homePage it is given must be a HomeFragment, or onComplete throws ClassCastException.
 */
package ir.quavirel.data.local;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.data.api.DisposableManager;
import ir.quavirel.fragment.home.HomeFragment;

/**
 * After the write completes, the HomeFragment rebuilds its advertisement badge; on error no
 * rebuild happens.
 */
public class LocalDatabaseManagerAdvertisementsInsertObserver implements CompletableObserver {
    public final LocalDatabaseCallback.HomePage homePage;

    public LocalDatabaseManagerAdvertisementsInsertObserver(final LocalDatabaseManager localDatabaseManager, final LocalDatabaseCallback.HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableManager.add(d);
    }

    /**
     * This observer sets no scheduler, so the thread this runs on is the one chosen by the
     * caller's chain.
     */
    @Override
    public void onComplete() {
        ((HomeFragment) homePage).PrepareAdvertisementBadget();
    }

    @Override
    public void onError(Throwable e) {

    }
}
