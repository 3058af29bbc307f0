package ir.quavirel.data.api;

import ir.quavirel.data.model.SupportRequest;

/**
 * Result of sending a new support request to the server.
 */
public interface ApiCallBack$OnServerSendSupportRequest {
    void SuccessSendSupportRequest(SupportRequest supportRequest);
    void RetryConnection();
    void FailedSendSupportRequest(String errorMessage);
}
