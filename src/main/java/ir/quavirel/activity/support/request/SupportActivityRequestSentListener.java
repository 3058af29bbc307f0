/*
 * Handles the bottom sheet's success callback for SupportActivity: it shows a success toast on
 * that activity and then reloads the activity's ticket list from the local database through
 * getDataFromDatabase.
 */
package ir.quavirel.activity.support.request;

import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import ir.quavirel.activity.support.OnResultOfBottomSheetRequestSupportListener;

public class SupportActivityRequestSentListener implements OnResultOfBottomSheetRequestSupportListener {
    public final SupportActivity activity;

    public SupportActivityRequestSentListener(final SupportActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onMessageSendSuccessful() {
        Toasty.success(this.activity, "ارسال تیکت با موفقیت انجام شد.", Toast.LENGTH_LONG).show();
        this.activity.getDataFromDatabase();
    }
}
