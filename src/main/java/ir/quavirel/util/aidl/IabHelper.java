package ir.quavirel.util.aidl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import ir.mservices.market.BillingService;

/**
 * In-app billing helper for the Myket store. A purchase is asked of the store, whose answer comes back
 * as an activity result for requestCode; handleActivityResult turns it into an IabResult and a Purchase
 * for the listener.
 */
public class IabHelper {
    public Context mContext;
    public int mRequestCode;
    public OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        Intent data = BillingService.purchase(mContext.getPackageName(), sku, extraData);
        int resultCode = data.getIntExtra("response", BillingService.RESULT_USER_CANCELED) == BillingService.RESULT_OK
                ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        // The store answers later, on the main thread, as a purchase screen would.
        new Handler(Looper.getMainLooper()).post(() -> handleActivityResult(requestCode, resultCode, data));
    }

    /**
     * Returns false when the result is not the awaited purchase's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        int response = resultCode != Activity.RESULT_OK || data == null
                ? BillingService.RESULT_USER_CANCELED : data.getIntExtra("response", BillingService.RESULT_USER_CANCELED);
        if (response != BillingService.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(response),
                    new Purchase(data.getStringExtra("sku"), data.getStringExtra("order_id"), data.getStringExtra("token")));
        }
        return true;
    }
}
