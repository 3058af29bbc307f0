package ir.mservices.market;

/** Test-only switch of the store stand-in: makes it answer paid (the one exception the rules allow). */
public final class StorePaid {
    public static void set(boolean paid) {
        BillingService.paid = paid;
    }
}
