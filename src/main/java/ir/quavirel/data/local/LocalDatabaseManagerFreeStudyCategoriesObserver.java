/*
 * Loads the free study page from local storage, or from the server if the category read fails.
 * Both paths cast the callback to FreeStudyFragment. The category list is stored on the fragment
 * before the second query starts. The study query uses the same CurrentLangId value that the
 * fallback request uses.
 */
package ir.quavirel.data.local;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.fragment.freeStudy.FreeStudyFragment;
import ir.quavirel.fragment.freeStudy.FreeStudyFragmentResponseObserver;

import java.util.List;

/**
 * Gets the free study categories and stores them on the fragment. It then loads that language's
 * free studies, which LocalDatabaseManagerFreeStudiesObserver handles.
 */
public class LocalDatabaseManagerFreeStudyCategoriesObserver extends DisposableSingleObserver<List> {
    public final LocalDatabaseCallback.FreeStudyPage databaseCallback;
    public LocalDatabaseManagerFreeStudyCategoriesObserver(LocalDatabaseManager manager,LocalDatabaseCallback.FreeStudyPage freeStudyPage){
        this.databaseCallback = freeStudyPage;
    }
    @Override
    public void onSuccess(List freeStudyCategories) {
        // This cast throws ClassCastException unless the callback is a FreeStudyFragment.
        FreeStudyFragment fragment = (FreeStudyFragment) databaseCallback;
        fragment.freeStudyCategories = freeStudyCategories;
        // then load the free studies of the current language
        LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
        MainDoa_Impl mainDoa = (MainDoa_Impl) LocalDatabase.getInstance(localDatabaseManager.context).maindoa();
        // When no CurrentLangId is stored, the value is 0, and the query then matches rows with
        // lang_id 0.
        int langId = App.prefManager.pref.getInt("CurrentLangId", 0);
        // Returns only rows with status 1, newest id first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM free_studies where lang_id=? And status = 1 order by id DESC",
                1);
        // The language id goes into the query's only placeholder, at index 1, which matches the
        // argument count of 1 passed to acquire.
        query.bindLong(1, langId);
        // The read runs on the io scheduler, and the rows reach
        // LocalDatabaseManagerFreeStudiesObserver on the Android main thread.
        RxRoom.createSingle(new FreeStudyListCallable(mainDoa, query)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LocalDatabaseManagerFreeStudiesObserver(localDatabaseManager, fragment));
    }

    @Override
    public void onError(Throwable e) {
        // fall back to the server
        FreeStudyFragment fragment = (FreeStudyFragment) databaseCallback;
        // Here the server is asked for the same language, read from the same key with the same
        // default of 0.
        App.apiManager.apiService.get_free_studies(App.prefManager.pref.getInt("CurrentLangId", 0))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FreeStudyFragmentResponseObserver(fragment));
    }
}
