/*
 * Receives the free-study result from an RxJava Single, registers the subscription with
 * DisposableManager, and hands the FreeStudyData with the stored context to an
 * ApiManagerTaskRunnable on a new thread.
 */
package ir.quavirel.data.api;

import android.content.Context;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.data.model.FreeStudyData;

public class FreeStudiesDownloadObserver implements SingleObserver {
    public final ApiManager apiManager;
    public final Context context;

    public FreeStudiesDownloadObserver(ApiManager apiManager, Context context) {
        this.apiManager = apiManager;
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableManager.add(d);
    }

    @Override
    public void onSuccess(Object o) {
        // The cast assumes the Single emits a FreeStudyData; any other type throws
        // ClassCastException here.
        FreeStudyData freeStudyData = (FreeStudyData) o;
        try {
            new Thread(new ApiManagerTaskRunnable(this, context, freeStudyData)).start();
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(Throwable e) {

    }
}
