/*
 * Handles the server's reply with the advertisement list for the home page. Only a successful
 * reply whose list has at least one item goes on. The list is then written through the app-wide
 * LocalDatabaseManager on an io thread. The insert observer is then called on the main thread,
 * holding both the manager and the page.
 */
package ir.quavirel.data.api;

import androidx.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.data.local.LocalDatabaseManagerAdvertisementsInsertObserver;
import ir.quavirel.data.local.LocalDatabaseManager;
import ir.quavirel.data.model.Advertisement;
import ir.quavirel.fragment.home.HomeFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves a non-empty advertisement list locally. LocalDatabaseManagerAdvertisementsInsertObserver then gets the
 * HomeFragment.
 */
public class AdvertisementCallback implements Callback<List<Advertisement>> {

    private final ApiCallBack.HomePage homePage;

    /**
     * homePage must be a HomeFragment, because onResponse casts it to one before handing it to the
     * insert observer.
     */
    public AdvertisementCallback(ApiManager apiManager, ApiCallBack.HomePage homePage) {
        this.homePage=homePage;
    }

    @Override
    public void onResponse(@NonNull Call<List<Advertisement>> call, @NonNull Response<List<Advertisement>> response) {
        if (response.isSuccessful()) {
            // An empty list writes nothing and tells nobody, so the page keeps whatever it already
            // shows.
            if (response.body().size()>0){
                HomeFragment fragment = (HomeFragment) homePage;
                List<Advertisement> advertisements = response.body();

                LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
                // subscribeOn(Schedulers.io()) moves the insert off the main thread, wherever it
                // sits in the chain; observeOn makes the observer's callbacks run on the main
                // thread, where the fragment's views may be touched.
                Completable.fromAction(() -> localDatabaseManager.insertAdvertisements(advertisements))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new LocalDatabaseManagerAdvertisementsInsertObserver(localDatabaseManager, fragment));
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<List<Advertisement>> call, @NonNull Throwable t) {
    }
}
