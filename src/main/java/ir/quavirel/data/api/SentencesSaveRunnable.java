package ir.quavirel.data.api;

import ir.quavirel.data.local.LocalDatabase;

import java.util.List;

import retrofit2.Response;

public class SentencesSaveRunnable implements Runnable {
    public final SentencesDownloadCallback callback;
    public final Response response;

    public SentencesSaveRunnable(SentencesDownloadCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // Runs on a thread started by SentencesDownloadCallback, which only starts it after
        // checking the list is not empty.
        LocalDatabase.getInstance(callback.context).maindoa().insertSents((List) response.body());
    }
}
