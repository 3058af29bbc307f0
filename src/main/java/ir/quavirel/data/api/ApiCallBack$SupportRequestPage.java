package ir.quavirel.data.api;

import ir.quavirel.data.model.SupportRequest;

import java.util.List;

/**
 * Implementers must supply both handlers; method names start uppercase, as declared.
 */
public interface ApiCallBack$SupportRequestPage {
    void FailedGetSupportRequests(String error);
    void SuccessGetSupportRequests(List<SupportRequest> supportRequests) ;

}
