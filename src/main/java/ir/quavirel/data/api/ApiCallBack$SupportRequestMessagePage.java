package ir.quavirel.data.api;

import ir.quavirel.data.model.SupportMessage;

import java.util.List;

/**
 * Server results for the messages of one support request.
 */
public interface ApiCallBack$SupportRequestMessagePage {
    void SuccessGetSupportRequestMessages(List<SupportMessage> supportMessages);
    void ErrorGetSupportRequestMessages(String message);
}
