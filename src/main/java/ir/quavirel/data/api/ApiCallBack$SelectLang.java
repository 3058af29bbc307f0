package ir.quavirel.data.api;

/**
 * Server results for the language list.
 */
public interface ApiCallBack$SelectLang {
    void Offline();
    void OnFail(String message);
}
