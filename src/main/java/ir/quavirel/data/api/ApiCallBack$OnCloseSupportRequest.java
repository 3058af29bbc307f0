package ir.quavirel.data.api;

/**
 * Result of closing a support request on the server.
 */
public interface ApiCallBack$OnCloseSupportRequest {
    void SuccessCloseRequest();
    void ErrorCloseRequest(String message);
}
