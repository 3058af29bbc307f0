package ir.quavirel.data.api;

import retrofit2.Response;

public class GrammarsSaveRunnable implements Runnable {
    public final GrammarsDownloadCallback callback;
    public final Response response;

    public GrammarsSaveRunnable(GrammarsDownloadCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // Id 1 selects the grammar branch of StoryGrammarSaveRunnable, not the
        // story insert.
        new Thread(new StoryGrammarSaveRunnable(callback.context, response, 1)).start();
    }
}
