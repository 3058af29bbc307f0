package ir.quavirel.data.api;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.activity.support.message.SupportMessageServerCallback;
import ir.quavirel.data.model.SupportMessage;

/**
 * Closes the support message bottom sheet once storing the sent message locally has ended.
 */
public class SendSupportMessageCompleteObserver implements CompletableObserver {

    private final SendSupportMessageObserver observer;

    /**
     * The supportMessage argument is not kept.
     */
    public SendSupportMessageCompleteObserver(SendSupportMessageObserver observer, SupportMessage supportMessage) {
        this.observer=observer;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Registered with DisposableManager and the sheet, which disposes it when it goes. If it
        // is disposed before the insert ends, onComplete is not called.
        DisposableManager.add(d);
        ((SupportMessageServerCallback) observer.onServerSendSupportMessageRequest).bottomSheet.disposables.add(d);
    }

    @Override
    public void onComplete() {
        SupportMessageServerCallback callback = (SupportMessageServerCallback) observer.onServerSendSupportMessageRequest;
        callback.bottomSheet.onResultOfBottomSheetRequestSupportListener.onMessageSendSuccessful();
        callback.bottomSheet.dismiss();
    }

    /**
     * The server already has the message, so a failed insert closes the sheet as onComplete does;
     * the next fetch of the thread stores it.
     */
    @Override
    public void onError(Throwable e) {
        onComplete();
    }
}
