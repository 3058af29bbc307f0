/*
 * Receives the Retrofit package-list response and passes the outcome to the PackageFragment behind
 * the callback. On success it reads packages, categories, prices and offers from one body. If the
 * fragment has not loaded from the local database, it clears stored prices, starts RxJava inserts
 * of the four lists through App.localDatabaseManager, hands over the packages and reloads the
 * page. It then puts the fragment in its success state in every successful case. A failed call or
 * a non-2xx response goes to ShowOnFail with a message.
 */
package ir.quavirel.data.api;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.LocalDatabaseManager;
import ir.quavirel.data.local.LocalDatabaseManagerListInsertAction;
import ir.quavirel.data.local.LocalDatabaseManagerPackageOffersInsertObserver;
import ir.quavirel.data.local.LocalDatabaseManagerPackageOffersInsertAction;
import ir.quavirel.data.local.LocalDatabaseManagerPackagesInsertObserver;
import ir.quavirel.data.local.LocalDatabaseManagerPackagesInsertAction;
import ir.quavirel.data.local.LocalDatabaseManagerPackageCategoriesInsertObserver;
import ir.quavirel.data.local.LocalDatabaseManagerPackageCategoriesInsertAction;
import ir.quavirel.data.local.LocalDatabaseManagerPricesInsertObserver;
import ir.quavirel.data.model.CategoryPackage;
import ir.quavirel.data.model.PackageData;
import ir.quavirel.data.model.PackageOffer;
import ir.quavirel.data.model.PricePackage;
import ir.quavirel.fragment.product.PackageFragment;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the package list response. packagePage must be a PackageFragment.
 */
public class PackagePageCallback implements Callback<PackageData> {
    public final ApiCallBack.PackagePage packagePage;

    public PackagePageCallback(final ApiManager apiManager, final ApiCallBack.PackagePage packagePage) {
        this.packagePage = packagePage;
    }

    /**
     * Transport and conversion errors arrive here. The message from Throwable.getMessage() may be
     * null, and it is passed to ShowOnFail as it is.
     */
    @Override
    public void onFailure(@NotNull final Call<PackageData> call, @NotNull final Throwable t) {
        ((PackageFragment)this.packagePage).ShowOnFail(t.getMessage());
    }

    @Override
    public void onResponse(@NotNull final Call<PackageData> call, @NotNull final Response<PackageData> response) {
        // isSuccessful is true only for codes 200 to 299. For any other code the else branch shows
        // response.message(), the HTTP reason phrase.
        if (response.isSuccessful()) {
            final List<ir.quavirel.data.model.Package> packages = response.body().getPackages();
            final List<CategoryPackage> category_packages = response.body().getCategory_packages();
            final List<PricePackage> prices = response.body().getPrices();
            final List<PackageOffer> packageOffers = response.body().getPackageOffers();
            final PackageFragment fragment = (PackageFragment)this.packagePage;
            // The database is written only when the fragment has not already loaded its data from
            // there. Otherwise only RequestSuccessState runs.
            if (!fragment.fetched_from_db) {
                final LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
                // The four writes run independently on io threads, with no order among them. Only
                // the package and category writes notify the fragment, and they do so on the main
                // thread.
                Completable.fromAction(new LocalDatabaseManagerPackagesInsertAction(localDatabaseManager, packages)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new LocalDatabaseManagerPackagesInsertObserver(localDatabaseManager, fragment));
                Completable.fromAction(new LocalDatabaseManagerPackageCategoriesInsertAction(localDatabaseManager, category_packages)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new LocalDatabaseManagerPackageCategoriesInsertObserver(localDatabaseManager, fragment));
                // This delete runs on the calling thread and finishes before the price insert
                // below is subscribed. The old price rows are therefore removed before the new
                // list is written.
                LocalDatabase.getInstance(localDatabaseManager.context).maindoa().deleteAllPrice();
                // This chain has no observeOn, so the prices observer's callbacks run on the io
                // thread that did the insert.
                Completable.fromAction(new LocalDatabaseManagerListInsertAction(localDatabaseManager, prices, 4)).subscribeOn(Schedulers.io()).subscribe(new LocalDatabaseManagerPricesInsertObserver(localDatabaseManager));
                Completable.fromAction(new LocalDatabaseManagerPackageOffersInsertAction(localDatabaseManager, packageOffers)).subscribeOn(Schedulers.io()).subscribe(new LocalDatabaseManagerPackageOffersInsertObserver(localDatabaseManager));
                // The fragment gets the fetched packages directly and loads from the database
                // immediately, without waiting for the writes above.
                fragment.packages = packages;
                fragment.LoadDataFromDatabase();
            }
            // In the fresh-fetch branch this runs right after the inserts are started, while they
            // may still be in progress on io threads.
            fragment.RequestSuccessState();
        } else {
            ((PackageFragment)this.packagePage).ShowOnFail(response.message());
        }
    }
}
