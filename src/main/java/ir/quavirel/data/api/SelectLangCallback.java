/*
 * Handles the language-list response for the language picker, which must be a SelectLangFragment.
 * On success it moves the fragment to its success state, saves the languages to the local database
 * on an IO thread, and hands both lists to the fragment and its adapter. A failed status or error
 * goes to OnFail. The exception is a RetrofitService.NoConnectivityException, which shows the
 * offline state instead.
 */
package ir.quavirel.data.api;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.data.local.LocalDatabaseManager;
import ir.quavirel.data.local.LocalDatabaseManagerListInsertAction;
import ir.quavirel.data.local.LocalDatabaseManagerLangsInsertObserver;
import ir.quavirel.data.model.Dic;
import ir.quavirel.data.model.Lang;
import ir.quavirel.data.model.LangsData;
import ir.quavirel.fragment.lang.SelectLangFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectLangCallback implements Callback<LangsData> {

    public final ApiCallBack.SelectLang selectLang;

    public SelectLangCallback(ApiManager apiManager, ApiCallBack.SelectLang selectLang) {
        this.selectLang = selectLang;
    }

    @Override
    public void onResponse(Call<LangsData> call, Response<LangsData> response) {
        if (response.isSuccessful()) {
            List<Lang> langs = response.body().getLangs();
            List<Dic> dics = response.body().getDics();
            SelectLangFragment fragment = (SelectLangFragment) selectLang;
            fragment.RequestSuccessState();
            // save the languages locally on a background thread
            LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
            // The insert runs on Schedulers.io(), while the adapter is updated at once from the
            // same list, so the screen does not wait for the database.
            Completable.fromAction(new LocalDatabaseManagerListInsertAction(localDatabaseManager, langs, 5))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new LocalDatabaseManagerLangsInsertObserver(localDatabaseManager));
            fragment.receivedDictionaries = dics;
            // Replacing mData and calling notifyDataSetChanged redraws the whole list. The adapter
            // now holds the same list object that was given to the insert.
            fragment.languageAdapter.mData = langs;
            fragment.languageAdapter.notifyDataSetChanged();
        } else {
            ((SelectLangFragment) selectLang).OnFail(response.message());
        }
    }

    @Override
    public void onFailure(Call<LangsData> call, Throwable t) {
        // Missing connectivity is told apart from other errors by exception type, so only genuine
        // errors reach OnFail.
        if (t instanceof RetrofitService.NoConnectivityException) {
            ((SelectLangFragment) selectLang).Offline();
        } else {
            ((SelectLangFragment) selectLang).OnFail(t.getMessage());
        }
    }
}
