// Stand-in for ZarinPal's payment library (com.zarinpal.ewallets.purchase), which no registry here
// serves; the payment gateway is not rebuilt: every payment it is asked to verify is answered unpaid.
package com.zarinpal.ewallets.purchase;

import android.content.Context;
import android.net.Uri;

public class ZarinPal {

    public static ZarinPal getPurchase(Context context) {
        return new ZarinPal();
    }

    /**
     * Verifies the payment the gateway's return address names; the answer is always "not paid".
     */
    public void verificationPayment(Uri uri, OnCallbackVerificationPaymentListener listener) {
        PaymentRequest request = new PaymentRequest();
        request.authority = uri == null || !uri.isHierarchical() ? null : uri.getQueryParameter("Authority");
        listener.onCallbackResultVerificationPayment(false, null, request);
    }
}
