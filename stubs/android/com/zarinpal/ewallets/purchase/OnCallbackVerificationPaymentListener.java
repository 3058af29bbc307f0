// Stand-in for ZarinPal's verification listener (see ZarinPal.java).
package com.zarinpal.ewallets.purchase;

public interface OnCallbackVerificationPaymentListener {
    void onCallbackResultVerificationPayment(boolean isSuccess, String refID, PaymentRequest paymentRequest);
}
