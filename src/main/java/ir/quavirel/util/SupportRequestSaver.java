package ir.quavirel.util;

import io.reactivex.functions.Action;

import ir.quavirel.App;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.MainDoa_Impl;
import ir.quavirel.data.model.SupportRequest;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the support requests fetched by ApiManager.getSupportRequests in one transaction, rows
 * with the same id replaced. The callback is not kept: the app context reaches the database.
 */
public class SupportRequestSaver implements Action {

    public final Response<List<SupportRequest>> response;

    public SupportRequestSaver(Callback<List<SupportRequest>> callback, Response<List<SupportRequest>> response) {
        this.response = response;
    }

    @Override
    public void run() {
        MainDoa_Impl mainDoa = (MainDoa_Impl) LocalDatabase.getInstance(App.mContext).maindoa();
        mainDoa.__db.runInTransaction(() -> mainDoa.__insertionAdapterOfSupportRequest.insert(response.body()));
    }
}
