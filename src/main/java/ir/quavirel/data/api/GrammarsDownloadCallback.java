/*
 * Passes a successful grammar-list response to GrammarsSaveRunnable on a new thread, so saving
 * runs off the thread that delivers the Retrofit callback.
 */
package ir.quavirel.data.api;

import android.content.Context;

import ir.quavirel.data.model.Grammar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Non-success replies and failed requests lead to no action in this callback.
 */
public class GrammarsDownloadCallback implements Callback<List<Grammar>> {
    public final Context context;

    public GrammarsDownloadCallback(ApiManager apiManager, Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<List<Grammar>> call, Response<List<Grammar>> response) {
        if (response.isSuccessful()) {
            // GrammarsSaveRunnable starts one more thread for the writes, so two threads are
            // created per response.
            new Thread(new GrammarsSaveRunnable(this, response)).start();
        }
    }

    @Override
    public void onFailure(Call<List<Grammar>> call, Throwable t) {
        
    }
}
