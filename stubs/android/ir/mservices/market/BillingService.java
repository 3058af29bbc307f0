// Stand-in for the Myket store's in-app billing service (ir.mservices.market), a billing service that
// is not rebuilt: it answers every purchase unpaid (the user cancelled), so the app's failure path runs.
// Only test code may make it answer paid: `paid` is package-private, set from a class of this package
// that lies among the tests.
package ir.mservices.market;

import android.content.Intent;

import java.util.UUID;

public final class BillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    static boolean paid;
    private static int orders;

    private BillingService() {
    }

    /**
     * The store's answer to buying sku for packageName, as the data its purchase screen returns:
     * "response", and when paid "sku", "order_id", "token" and "payload".
     */
    public static Intent purchase(String packageName, String sku, String payload) {
        Intent data = new Intent();
        if (!paid) {
            return data.putExtra("response", RESULT_USER_CANCELED);
        }
        synchronized (BillingService.class) {
            orders++;
        }
        return data.putExtra("response", RESULT_OK)
                .putExtra("sku", sku)
                .putExtra("order_id", packageName + "." + System.currentTimeMillis() + "." + orders)
                .putExtra("token", UUID.randomUUID().toString())
                .putExtra("payload", payload);
    }
}
