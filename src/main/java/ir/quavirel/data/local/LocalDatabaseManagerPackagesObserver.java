/*
 * Handles the result of a local read of packages for the package page. A non-empty list is shown
 * in the fragment's recycler view, and then a second read of the package offers for the current
 * language starts. An empty list or a read error falls back to loading the packages from the
 * network. The callback is cast to PackageFragment, so this observer works only when that fragment
 * is the caller.
 */
package ir.quavirel.data.local;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.fragment.product.PackageAdapter;
import ir.quavirel.fragment.product.PackageFragment;

import java.util.List;
import java.util.Objects;

public class LocalDatabaseManagerPackagesObserver extends DisposableSingleObserver {
    public final LocalDatabaseCallback.PackagePage databaseCallback;

    public LocalDatabaseManagerPackagesObserver(final LocalDatabaseManager localDatabaseManager, final LocalDatabaseCallback.PackagePage databaseCallback) {
        super();
        this.databaseCallback = databaseCallback;
    }

    @Override
    public void onSuccess(Object packages) {
        List list = (List) packages;
        if (list.size() > 0) {
            PackageFragment fragment = (PackageFragment) databaseCallback;
            Objects.requireNonNull(fragment);
            if (list.size() > 0) {
                fragment.packages = list;
                fragment.fetched_from_db = true;
                PackageAdapter adapter = fragment.package_adapter = new PackageAdapter(fragment.getActivity(), fragment,
                        fragment.packages);
                fragment.recyclerView_packages.setAdapter(adapter);
                // Load the package offers for the current language
                LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
                MainDoa doa = LocalDatabase.getInstance(localDatabaseManager.context).maindoa();
                // With no saved language the id is 0, so the query then asks for offers whose
                // lang_id is 0.
                int langId = App.prefManager.pref.getInt("CurrentLangId", 0);
                // The cast is needed because PackageOfferListCallable takes Room's generated
                // implementation directly.
                MainDoa_Impl impl = (MainDoa_Impl) doa;
                Objects.requireNonNull(impl);
                // The query has one argument, bound next as a long; for example, a CurrentLangId
                // of 3 reads only the offers whose lang_id is 3.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM packageOffer WHERE lang_id = ?", 1);
                query.bindLong(1, langId);
                // Reads on the io scheduler and delivers on the main thread because
                // LocalDatabaseManagerPackageOffersObserver changes views.
                RxRoom.createSingle(new PackageOfferListCallable(impl, query))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LocalDatabaseManagerPackageOffersObserver(localDatabaseManager, fragment));
            } else {
                fragment.getDataFromInternet();
            }
        } else {
            ((PackageFragment) databaseCallback).getDataFromInternet();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Any read error is treated like an empty table, and the packages are fetched from the
        // server instead.
        LocalDatabaseCallback.PackagePage page = databaseCallback;
        e.getMessage();
        ((PackageFragment) page).getDataFromInternet();
    }
}
