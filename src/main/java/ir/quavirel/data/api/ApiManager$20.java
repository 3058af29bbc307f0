package ir.quavirel.data.api;

import android.content.Context;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.data.model.FreeStudyData;

/**
 * Observer for the free-study download.
 */
public class ApiManager$20 implements SingleObserver {
    public final ApiManager this$0;
    public final Context val$context;

    public ApiManager$20(ApiManager this$0, Context context) {
        this.this$0 = this$0;
        this.val$context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Each subscription is registered with DisposableManager.
        DisposableManager.add(d);
    }

    @Override
    public void onSuccess(Object o) {
        FreeStudyData freeStudyData = (FreeStudyData) o;
        try {
            // Database writes run on a new thread. Errors, here and in onError, are dropped
            // silently.
            new Thread(new ApiManager$16$$ExternalSyntheticLambda0(this, val$context, freeStudyData)).start();
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(Throwable e) {

    }
}
