/*
 * Passes a successful story-list response, with the context and the value 0, to
 * StoryGrammarSaveRunnable on a new thread. Unlike the sentences callback, an empty list still
 * starts the thread.
 */
package ir.quavirel.data.api;

import android.content.Context;

import ir.quavirel.data.model.Story;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoriesDownloadCallback implements Callback<List<Story>> {
    public final Context context;

    public StoriesDownloadCallback(ApiManager apiManager, Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<List<Story>> call, Response<List<Story>> response) {
        if (response.isSuccessful()) {
            // The runnable gets the context itself rather than this callback, unlike
            // GrammarsSaveRunnable and SentencesSaveRunnable.
            new Thread(new StoryGrammarSaveRunnable(context, response, 0)).start();
        }
    }

    @Override
    public void onFailure(Call<List<Story>> call, Throwable t) {
        
    }
}
