/*
 * Saves downloaded daily sentences: a successful response holding at least one sentence is handed
 * to SentencesSaveRunnable on a new thread.
 */
package ir.quavirel.data.api;

import android.content.Context;

import ir.quavirel.data.model.DailySentence;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SentencesDownloadCallback implements Callback<List<DailySentence>> {
    public final Context context;

    public SentencesDownloadCallback(ApiManager apiManager, Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Call<List<DailySentence>> call, Throwable t) {
        
    }

    @Override
    public void onResponse(Call<List<DailySentence>> call, Response<List<DailySentence>> response) {
        if (response.isSuccessful()) {
            // An empty list starts no thread, and the body is read directly, so a successful reply
            // is expected to carry one.
            if (response.body().size() > 0) {
                new Thread(new SentencesSaveRunnable(this, response)).start();
            }
        }
    }
}
