package ir.quavirel.util.aidl;

/**
 * The store's response code for one purchase; 0 is success.
 */
public class IabResult {
    public final int mResponse;

    public IabResult(int response) {
        this.mResponse = response;
    }

    public boolean isSuccess() {
        return mResponse == 0;
    }
}
