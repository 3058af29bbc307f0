package ir.quavirel.data.api;

/**
 * Server results for the login page.
 */
public interface ApiCallBack$LoginPage {
    void OnFail(String error);
}
