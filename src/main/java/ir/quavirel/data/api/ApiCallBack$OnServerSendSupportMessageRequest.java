package ir.quavirel.data.api;

import ir.quavirel.data.model.SuperClass;

/**
 * Result of sending a support message to the server.
 */
public interface ApiCallBack$OnServerSendSupportMessageRequest {
    void onServerSuccessSupportRequestAdded(SuperClass superClass);
    void onServerErrorSupportRequestAdded(String message);
}
