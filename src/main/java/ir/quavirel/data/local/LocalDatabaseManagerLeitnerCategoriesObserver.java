/*
 * Builds the Leitner page in two steps. When the category list arrives, it prepends an extra entry
 * and binds the LeitnerFragment's category spinner. It then queries packages whose ids are in the
 * fragment's idAllPackageInLeitner, for the current language and status 1. That query runs on the
 * io scheduler, and its result is delivered on the main thread to
 * LocalDatabaseManagerLeitnerPackagesObserver, which fills the package list.
 */
package ir.quavirel.data.local;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.data.model.CategoryPackage;
import ir.quavirel.fragment.leitner.LeitnerFragment;
import ir.quavirel.fragment.leitner.SpinnerSelectionListener;
import ir.quavirel.fragment.leitner.SpinnerTouchListener;

import java.util.ArrayList;
import java.util.List;

public class LocalDatabaseManagerLeitnerCategoriesObserver extends DisposableSingleObserver<List<CategoryPackage>> {
    public final LocalDatabaseCallback.LeitnerPage databaseCallback;
    public LocalDatabaseManagerLeitnerCategoriesObserver(LocalDatabaseManager manager,LocalDatabaseCallback.LeitnerPage callback){
        this.databaseCallback = callback;
    }
    @Override
    public void onSuccess(List<CategoryPackage> packageList) {
        LeitnerFragment fragment = (LeitnerFragment) databaseCallback;
        // extra entry with id 0 at the top of the spinner
        CategoryPackage allPackages = new CategoryPackage();
        allPackages.setId(0);
        allPackages.setName("\u0647\u0645\u0647");
        // Inserting at index 0 shifts every real category down one position, so spinner position 0
        // is the added entry; the received list must accept additions.
        packageList.add(0, allPackages);
        fragment.categoryPackages = packageList;
        // CustomAdapter is an inner class, so it is created through the fragment instance.
        LeitnerFragment.CustomAdapter adapter = fragment.new CustomAdapter(fragment.getContext(),
                fragment.categoryPackages);
        fragment.category_spinner.setAdapter(adapter);
        fragment.category_spinner.setOnTouchListener(new SpinnerTouchListener(fragment));
        fragment.category_spinner.setOnItemSelectedListener(new SpinnerSelectionListener(fragment));

        // load the packages that are in the leitner box
        LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
        ArrayList<Integer> idAllPackageInLeitner = fragment.idAllPackageInLeitner;
        MainDoa_Impl mainDoa = (MainDoa_Impl) LocalDatabase.getInstance(localDatabaseManager.context).maindoa();
        // Falls back to 0 when no CurrentLangId is stored.
        int langId = App.prefManager.pref.getInt("CurrentLangId", 0);
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM packages WHERE lang_id=? AND id IN (");
        int size = idAllPackageInLeitner.size();
        // one placeholder per package id
        for (int i = 0; i < size; i++) {
            builder.append("?");
            if (i < size - 1) {
                builder.append(",");
            }
        }
        builder.append(") And status = 1 ");
        // The argument count is the number of placeholders plus the language id; for ids [4, 9,
        // 11], the SQL ends in IN (?,?,?) And status = 1 and four arguments are reserved.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 1);
        // Index 1 is the lang_id placeholder, so package ids are bound from index 2 in list order;
        // for example, 4 goes at 2, 9 at 3 and 11 at 4.
        query.bindLong(1, langId);
        int index = 2;
        for (Integer id : idAllPackageInLeitner) {
            // A null id is bound as SQL NULL, which matches no row in an IN test, so it keeps the
            // indexes aligned without selecting anything.
            if (id == null) {
                query.bindNull(index);
            } else {
                query.bindLong(index, id.intValue());
            }
            index++;
        }
        RxRoom.createSingle(new PackageListCallable1(mainDoa, query)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LocalDatabaseManagerLeitnerPackagesObserver(localDatabaseManager, fragment));
    }

    @Override
    public void onError(Throwable e) {
        // failures are ignored
    }
}
