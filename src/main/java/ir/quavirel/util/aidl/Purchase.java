/*
 * Holds a successful purchase's sku, order id and token; any may be null.
 */
package ir.quavirel.util.aidl;

public class Purchase {
    public String mSku, mOrderId, mToken;

    public Purchase(String sku, String orderId, String token) {
        this.mSku = sku;
        this.mOrderId = orderId;
        this.mToken = token;
    }
}
