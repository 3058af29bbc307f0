package ir.quavirel.data.local;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.fragment.product.PackageFragment;

import java.util.List;
import java.util.Objects;

/**
 * First step of the package page load: stores categories, then queries active packages for the
 * current language and hands them to LocalDatabaseManagerPackagesObserver.
 */
public class LocalDatabaseManagerPackageCategoriesObserver extends DisposableSingleObserver {
    public final LocalDatabaseCallback.PackagePage databaseCallback;

    public LocalDatabaseManagerPackageCategoriesObserver(final LocalDatabaseManager localDatabaseManager, final LocalDatabaseCallback.PackagePage databaseCallback) {
        super();
        this.databaseCallback = databaseCallback;
    }

    @Override
    public void onSuccess(Object categoryPackages) {
        List list = (List) categoryPackages;
        PackageFragment fragment = (PackageFragment) databaseCallback;
        // Must be set before LocalDatabaseManagerPackageOffersObserver runs, because it builds the
        // spinner and CategoryPackageAdapter from category_packages.
        fragment.category_packages = list;
        // Load the active packages for the current language
        LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
        MainDoa doa = LocalDatabase.getInstance(localDatabaseManager.context).maindoa();
        int langId = App.prefManager.pref.getInt("CurrentLangId", 0);
        MainDoa_Impl impl = (MainDoa_Impl) doa;
        Objects.requireNonNull(impl);
        // Reads only rows with status 1 for the CurrentLangId language (0 when unset), in
        // ascending id order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM packages where lang_id=? And status = 1 order by id ASC",
                1);
        query.bindLong(1, langId);
        // Reads on the io scheduler and delivers on the main thread, because the next steps update
        // views.
        RxRoom.createSingle(new PackageListCallable(impl, query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LocalDatabaseManagerPackagesObserver(localDatabaseManager, fragment));
    }

    /**
     * On error the chain stops here: no package query runs and getDataFromInternet is not called.
     */
    @Override
    public void onError(Throwable e) {
        LocalDatabaseCallback.PackagePage page = databaseCallback;
        e.getMessage();
        Objects.requireNonNull(page);
    }
}
