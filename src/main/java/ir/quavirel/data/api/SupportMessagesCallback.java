/*
 * Handles the server's list of messages for one support request shown in SupportMessagesActivity.
 * A successful non-empty list is stored through MethodsAction on an io thread, then shown by
 * SupportMessageCompleteObserver on the main thread. A successful empty list goes to the activity
 * at once. An error status falls back to the stored messages. A network failure is passed to the
 * page's error method.
 */
package ir.quavirel.data.api;

import android.view.View;

import androidx.annotation.NonNull;

import es.dmoral.toasty.Toasty;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.activity.support.message.SupportMessagesActivity;
import ir.quavirel.data.model.SupportMessage;
import ir.quavirel.util.MethodsAction;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportMessagesCallback implements Callback<List<SupportMessage>> {

    private final ApiManager apiManager;
    /**
     * Package-visible so SupportMessageCompleteObserver can reach the page; the casts here require
     * it to be a SupportMessagesActivity.
     */
    final ApiCallBack.SupportRequestMessagePage supportRequestMessagePage;

    public SupportMessagesCallback(ApiManager apiManager, ApiCallBack.SupportRequestMessagePage supportRequestMessagePage) {
        this.apiManager = apiManager;
        this.supportRequestMessagePage = supportRequestMessagePage;
    }

    @Override
    public void onResponse(@NonNull Call<List<SupportMessage>> call, @NonNull Response<List<SupportMessage>> response) {
        if (response.isSuccessful()){
            // An empty list skips the database and is handed straight to
            // SuccessGetSupportRequestMessages.
            if (response.body().size()>0){
                // MethodsAction gets this callback and the whole response; the observer gets the
                // same response and shows its body once the write ends or fails.
                Completable.fromAction(new MethodsAction(SupportMessagesCallback.this, response))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SupportMessageCompleteObserver(SupportMessagesCallback.this, response));

            }else {
                ((SupportMessagesActivity) supportRequestMessagePage).SuccessGetSupportRequestMessages(response.body());
            }
        }else {
            // An unsuccessful status hides the progress bar, shows an error toast and shows the
            // stored messages.
            SupportMessagesActivity activity = (SupportMessagesActivity) supportRequestMessagePage;
            activity.progress_bar.setVisibility(View.GONE);
            Toasty.error(activity,
                    "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a\u060c\u200c \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.")
                    .show();
            // The stored messages are loaded for the request the activity holds, so
            // activity.supportRequest must already be set.
            activity.getDataFromDatabase(activity.supportRequest.getId());
        }
    }

    /**
     * A network failure shows the same error toast and the stored messages.
     */
    @Override
    public void onFailure(@NonNull Call<List<SupportMessage>> call, @NonNull Throwable t) {
        // Unlike an error status, this goes through the page interface with only the message text,
        // so the progress bar and toast are left to the page.
        supportRequestMessagePage.ErrorGetSupportRequestMessages(
                "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a\u060c\u200c \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.");
    }
}
