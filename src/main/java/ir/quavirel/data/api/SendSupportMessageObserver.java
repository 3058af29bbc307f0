/*
 * Receives the result of sending a support message to the server from a bottom sheet. On success
 * it stores the returned message through MethodsAction on an io thread.
 * SendSupportMessageCompleteObserver then closes the sheet on the main thread. On error it shows
 * the sheet's form again, hides the loader and shows a send error.
 */
package ir.quavirel.data.api;

import android.view.View;

import androidx.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.activity.support.message.SupportMessageServerCallback;
import ir.quavirel.data.model.SupportMessage;
import ir.quavirel.util.MethodsAction;

public class SendSupportMessageObserver implements SingleObserver<SupportMessage> {

    /**
     * Package-visible so SendSupportMessageCompleteObserver can reach the bottom sheet; it must be
     * a SupportMessageServerCallback, as every callback here casts it.
     */
    final ApiCallBack.OnServerSendSupportMessageRequest onServerSendSupportMessageRequest;
    private final ApiManager apiManager;

    public SendSupportMessageObserver(ApiManager apiManager, ApiCallBack.OnServerSendSupportMessageRequest onServerSendSupportMessageRequest) {
        this.apiManager = apiManager;
        this.onServerSendSupportMessageRequest = onServerSendSupportMessageRequest;
    }

    /**
     * The subscription joins the sheet's disposables, so disposing them drops this result.
     */
    @Override
    public void onSubscribe(Disposable d) {
        ((SupportMessageServerCallback) onServerSendSupportMessageRequest).bottomSheet.disposables.add(d);
    }

    @Override

    public void onSuccess(final SupportMessage supportMessage) {
        // MethodsAction receives this observer and the message; the completion observer also gets
        // this observer, to find the sheet through its field.
        Completable.fromAction(new MethodsAction(this, supportMessage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendSupportMessageCompleteObserver(SendSupportMessageObserver.this , supportMessage));
    }


    @Override
    public void onError(@NonNull Throwable e) {
        e.getMessage();
        SupportMessageServerCallback callback = (SupportMessageServerCallback) onServerSendSupportMessageRequest;
        // The form comes back and the loader goes away, so the user can send again.
        callback.bottomSheet.panel_data.setVisibility(View.VISIBLE);
        callback.bottomSheet.panel_loading.setVisibility(View.INVISIBLE);
        // showSendError is posted through runOnUiThread, so getActivity() must not be null; the
        // sheet has to be attached when the error arrives.
        callback.bottomSheet.getActivity().runOnUiThread(callback::showSendError);

    }
}
