package ir.quavirel.activity.support.message;

import ir.quavirel.data.api.ApiCallBack;
import ir.quavirel.fragment.story.StoryFragmentRunnable;

/**
 * The callback BottomSheetMessageSupport hands to SendSupportMessageObserver, which reaches the
 * sheet through it: on success the sheet's listener is told and the sheet dismissed, on failure
 * the form comes back with showSendError's toast.
 */
public abstract class SupportMessageServerCallback implements ApiCallBack.OnServerSendSupportMessageRequest {

    public final BottomSheetMessageSupport bottomSheet;

    public SupportMessageServerCallback(BottomSheetMessageSupport bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    public void showSendError() {
        new StoryFragmentRunnable(bottomSheet).run();
    }
}
