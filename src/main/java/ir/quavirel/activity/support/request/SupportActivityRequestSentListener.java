package ir.quavirel.activity.support.request;

import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import ir.quavirel.activity.support.OnResultOfBottomSheetRequestSupportListener;

/**
 * Listener handed to the bottom sheet. After a successful send it shows a success toast and
 * reloads the list.
 */
public class SupportActivityRequestSentListener implements OnResultOfBottomSheetRequestSupportListener {
    public final SupportActivity this$0;

    public SupportActivityRequestSentListener(final SupportActivity supportActivity) {
        super();
        this.this$0 = supportActivity;
    }

    @Override
    public void onMessageSendSuccessful() {
        Toasty.success(this.this$0, "ارسال تیکت با موفقیت انجام شد.", Toast.LENGTH_LONG).show();
        // Only the local database is read here. No server fetch is made.
        this.this$0.getDataFromDatabase();
    }
}
