package ir.quavirel.data.api;

/**
 * Server results for a package's contents.
 */
public interface ApiCallBack$PackageContentPageApi {
    void OnFail(String error);
    void Offline();
}
