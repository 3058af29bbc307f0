// Stand-in for ZarinPal's payment request (see ZarinPal.java): what the app set when asking for the
// payment (payload) and the gateway's id for it (authority).
package com.zarinpal.ewallets.purchase;

public class PaymentRequest {
    public String payload;
    public String authority;
}
