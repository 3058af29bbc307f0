/*
 * Receives a purchase outcome; purchase is null when the result failed.
 */
package ir.quavirel.util.aidl;

public interface OnIabPurchaseFinishedListener {
    void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
