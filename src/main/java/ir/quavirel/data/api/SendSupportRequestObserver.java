/*
 * Receives the result of creating a support request on the server from a bottom sheet. On success
 * it stores the returned request through MethodsAction on an io thread.
 * SendSupportRequestCompleteObserver then closes the sheet on the main thread. On error it
 * restores the form, hides the loader and shows a send error.
 */
package ir.quavirel.data.api;

import android.view.View;

import androidx.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.activity.support.request.SupportRequestServerCallback;
import ir.quavirel.data.model.SupportRequest;
import ir.quavirel.util.MethodsAction;

public class SendSupportRequestObserver implements SingleObserver<SupportRequest> {

    /**
     * Package-visible so SendSupportRequestCompleteObserver can reach the sheet; it must be a
     * SupportRequestServerCallback, since every callback casts it.
     */
    final ApiCallBack.OnServerSendSupportRequest onServerSendSupportRequest;
    private final ApiManager apiManager;

    public SendSupportRequestObserver(ApiManager apiManager, ApiCallBack.OnServerSendSupportRequest onServerSendSupportRequest) {
        this.apiManager = apiManager;
        this.onServerSendSupportRequest = onServerSendSupportRequest;
    }



    @Override
    public void onSuccess(@NonNull SupportRequest supportRequest) {
        // MethodsAction is given this observer and the new request; the completion observer also
        // holds this observer, to find the sheet.
        Completable.fromAction(new MethodsAction(this, supportRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendSupportRequestCompleteObserver(this, supportRequest));
    }

    @Override
    public void onError(@NonNull Throwable e) {
        e.getMessage();
        SupportRequestServerCallback callback = (SupportRequestServerCallback) onServerSendSupportRequest;
        // The form is shown again and the loader hidden, so the request can be sent again.
        callback.bottomSheet.panel_data.setVisibility(View.VISIBLE);
        callback.bottomSheet.panel_loading.setVisibility(View.INVISIBLE);
        // The error is posted with runOnUiThread, which needs getActivity() to be non-null, so the
        // sheet must still be attached.
        callback.bottomSheet.getActivity().runOnUiThread(callback::showSendError);
    }

    /**
     * Adding the subscription to the sheet's disposables ties this result to the sheet's lifetime.
     */
    @Override
    public void onSubscribe(@NonNull Disposable d) {
        ((SupportRequestServerCallback) onServerSendSupportRequest).bottomSheet.disposables.add(d);
    }
}
