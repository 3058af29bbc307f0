package ir.quavirel.data.api;

import androidx.annotation.NonNull;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.activity.support.request.SupportRequestServerCallback;
import ir.quavirel.data.model.SupportRequest;

/**
 * Closes the support request bottom sheet once storing the new request locally has ended.
 */
public class SendSupportRequestCompleteObserver implements CompletableObserver {

    private final SendSupportRequestObserver observer;

    /**
     * The supportRequest argument is not kept.
     */
    public SendSupportRequestCompleteObserver(SendSupportRequestObserver observer, SupportRequest supportRequest) {
        this.observer = observer;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        ((SupportRequestServerCallback) observer.onServerSendSupportRequest).bottomSheet.disposables.add(d);
    }

    @Override
    public void onComplete() {
        // The observer's callback must be a SupportRequestServerCallback. The chain's observeOn
        // puts this on the main thread.
        SupportRequestServerCallback callback = (SupportRequestServerCallback) observer.onServerSendSupportRequest;
        callback.bottomSheet.onResultOfBottomSheetRequestSupportListener.onMessageSendSuccessful();
        callback.bottomSheet.dismiss();
    }

    /**
     * The server already has the request, so a failed insert closes the sheet as onComplete does;
     * the next fetch of the list stores it.
     */
    @Override
    public void onError(@NonNull Throwable e) {
        onComplete();
    }
}
