/*
 * Callback through which a reply sheet reports that its message was sent.
 */
package ir.quavirel.activity.support;

public interface OnResultOfBottomSheetRequestSupportListener {

    void onMessageSendSuccessful();

}
