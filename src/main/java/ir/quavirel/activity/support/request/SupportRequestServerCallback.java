package ir.quavirel.activity.support.request;

import ir.quavirel.data.api.ApiCallBack;
import ir.quavirel.fragment.story.StoryFragmentRunnable;

/**
 * The callback BottomSheetRequestSupport hands to SendSupportRequestObserver, which reaches the
 * sheet through it: on success the sheet's listener is told and the sheet dismissed, on failure
 * the form comes back with showSendError's toast.
 */
public abstract class SupportRequestServerCallback implements ApiCallBack.OnServerSendSupportRequest {

    public final BottomSheetRequestSupport bottomSheet;

    public SupportRequestServerCallback(BottomSheetRequestSupport bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    public void showSendError() {
        new StoryFragmentRunnable(bottomSheet).run();
    }
}
