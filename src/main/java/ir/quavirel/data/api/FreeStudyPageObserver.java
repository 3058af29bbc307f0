/*
 * Handles the single FreeStudyData reply for the free-study page. An error shows its message on
 * the page. A success splits the reply into free studies and categories, stores both locally
 * unless the page has already read them from the database, and then marks the request as
 * successful. The page passed in must be a FreeStudyFragment, since every handler casts it.
 */
package ir.quavirel.data.api;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.data.local.LocalDatabaseManager;
import ir.quavirel.data.local.LocalDatabaseManagerFreeStudyCategoriesInsertObserver;
import ir.quavirel.data.local.LocalDatabaseManagerFreeStudyCategoriesInsertAction;
import ir.quavirel.data.local.LocalDatabaseManagerFreeStudiesInsertObserver;
import ir.quavirel.data.local.LocalDatabaseManagerFreeStudiesInsertAction;
import ir.quavirel.data.model.FreeStudy;
import ir.quavirel.data.model.FreeStudyCategory;
import ir.quavirel.data.model.FreeStudyData;
import ir.quavirel.fragment.freeStudy.FreeStudyFragment;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FreeStudyPageObserver implements SingleObserver<FreeStudyData> {
    public final ApiCallBack.FreeStudyPage freeStudyPage;

    /**
     * Only the page is kept; the manager is not stored.
     */
    public FreeStudyPageObserver(final ApiManager apiManager, final ApiCallBack.FreeStudyPage freeStudyPage) {
        this.freeStudyPage = freeStudyPage;
    }

    public void onError(@NotNull final Throwable t) {
        ((FreeStudyFragment) this.freeStudyPage).ShowOnFail(t.getMessage());
    }

    public void onSubscribe(@NotNull final Disposable d) {
        // The subscription is registered with DisposableManager and not kept here.
        DisposableManager.add(d);
    }

    public void onSuccess(final FreeStudyData data) {
        final List<FreeStudy> freeStudies = data.getFreeStudies();
        final List<FreeStudyCategory> freeStudyCategories = data.getFreeStudyCategories();
        final FreeStudyFragment fragment = (FreeStudyFragment) this.freeStudyPage;

        // Data is stored only when the fragment did not already load from the database. Both
        // writes run in turn on the single background thread and notify the fragment on the main
        // thread.
        if (!fragment.fetched_from_db) {
            final LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
            // Schedulers.single has one worker thread, so the free studies are written before the
            // categories, in the order they are subscribed.
            Completable.fromAction(new LocalDatabaseManagerFreeStudiesInsertAction(localDatabaseManager, freeStudies)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.single()).subscribe(new LocalDatabaseManagerFreeStudiesInsertObserver(localDatabaseManager, fragment));
            Completable.fromAction(new LocalDatabaseManagerFreeStudyCategoriesInsertAction(localDatabaseManager, freeStudyCategories)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.single()).subscribe(new LocalDatabaseManagerFreeStudyCategoriesInsertObserver(localDatabaseManager, fragment));
            // The lists are handed over at once; the reload is queued behind both writes on that
            // thread, so it reads what they saved.
            fragment.freeStudies = freeStudies;
            fragment.freeStudyCategories = freeStudyCategories;
            Completable.complete().subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(fragment::LoadDataFromDatabase);
        }
        // Called in both branches and right away, so success is reported before the background
        // writes finish.
        fragment.RequestSuccessState();
    }
}
