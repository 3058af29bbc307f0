/*
 * Reacts to the server's answer to closing a support request by updating the
 * SupportMessagesActivity that asked for it. Every outcome first dismisses the activity's progress
 * dialog if there is one. A successful status then marks the request closed, shows a success toast
 * and hides the close button. An error status or a network failure only shows an error toast and
 * leaves the request state as it was.
 */
package ir.quavirel.data.api;

import android.app.ProgressDialog;
import android.view.View;

import androidx.annotation.NonNull;

import es.dmoral.toasty.Toasty;

import ir.quavirel.activity.support.message.SupportMessagesActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CloseSupportRequestCallback implements Callback<Void> {

    /**
     * Must be a SupportMessagesActivity; each callback casts it to one to reach its dialog, close
     * button and state methods.
     */
    private final ApiCallBack.OnCloseSupportRequest onCloseSupportRequest;

    public CloseSupportRequestCallback(ApiManager apiManager, ApiCallBack.OnCloseSupportRequest onCloseSupportRequest) {

        this.onCloseSupportRequest=onCloseSupportRequest;
    }

    @Override
    public void onResponse(Call<Void> call, @NonNull Response<Void> response) {
        if (response.isSuccessful()){
            SupportMessagesActivity activity = (SupportMessagesActivity) onCloseSupportRequest;
            ProgressDialog progressDialog = activity.progressDialog;
            // The dialog field is checked because it can be null, so dismissing only happens when
            // a dialog exists.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // The same "closed" value goes to updateStateSupportRequest and, after the toast, to
            // manageStatus; the close button is hidden last, since the request is no longer open.
            activity.updateStateSupportRequest("closed");
            Toasty.success(activity,
                    "\u0628\u0633\u062a\u0646 \u062a\u06cc\u06a9\u062a \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f.")
                    .show();
            activity.manageStatus("closed");
            activity.closeBtn.setVisibility(View.GONE);
        } else {
            // An error status takes the same cast and dialog steps but never touches the request
            // state or the close button.
            SupportMessagesActivity activity = (SupportMessagesActivity) onCloseSupportRequest;
            ProgressDialog progressDialog = activity.progressDialog;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toasty.error(activity,
                    "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a\u060c\u200c \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.")
                    .show();
        }
    }

    @Override
    public void onFailure(Call<Void> call, @NonNull Throwable t) {
        // A network failure is handled exactly like an error status: the dialog is dismissed and
        // the same error text is shown.
        SupportMessagesActivity activity = (SupportMessagesActivity) onCloseSupportRequest;
        ProgressDialog progressDialog = activity.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toasty.error(activity,
                "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a\u060c\u200c \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.")
                .show();
    }
}
