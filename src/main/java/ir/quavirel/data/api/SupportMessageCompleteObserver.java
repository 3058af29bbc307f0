/*
 * Waits for the fetched support messages to be stored locally, then passes the same response body
 * to SupportMessagesActivity. Completion and error both make that same call, so the activity gets
 * the server's list whether or not the write worked.
 */
package ir.quavirel.data.api;

import androidx.annotation.NonNull;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.activity.support.message.SupportMessagesActivity;
import ir.quavirel.data.model.SupportMessage;

import java.util.List;

import retrofit2.Response;

public class SupportMessageCompleteObserver implements CompletableObserver {
    private final SupportMessagesCallback callback;
    /**
     * Kept only so its body can be handed to the activity after the write.
     */
    private final Response<List<SupportMessage>> response;

    public SupportMessageCompleteObserver(SupportMessagesCallback callback, Response<List<SupportMessage>> response) {
        this.callback = callback;
        this.response = response;
    }

    /**
     * The disposable is not kept, so this write cannot be cancelled from here.
     */
    @Override
    public void onSubscribe(@NonNull Disposable d) {}

    /**
     * This runs on the main thread (the chain observes there), since the activity redraws its list.
     */
    @Override
    public void onComplete() {
        ((SupportMessagesActivity) callback.supportRequestMessagePage).SuccessGetSupportRequestMessages(response.body());

    }

    /**
     * A failed write still shows the fetched list, because what is shown comes from the response,
     * not from the stored copy.
     */
    @Override
    public void onError(@NonNull Throwable e) {
        e.getMessage();
        ((SupportMessagesActivity) callback.supportRequestMessagePage).SuccessGetSupportRequestMessages(response.body());

    }
}
