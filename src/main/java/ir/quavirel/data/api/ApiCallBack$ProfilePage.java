package ir.quavirel.data.api;

/**
 * Server results for the profile page.
 */
public interface ApiCallBack$ProfilePage {
    void OnFail(String error);
}
