/*
 * Holds a purchase record's fields as public members; developerPayload starts as null, and
 * acknowledged is kept as a String.
 */
package ir.quavirel.data.model;

public class GooglePurchaseData {
    public String orderId;
    public String packageName;
    public String productId;
    public long purchaseTime;
    public int purchaseState;
    public String developerPayload =null;
    public String purchaseToken;
    public String acknowledged;
}
