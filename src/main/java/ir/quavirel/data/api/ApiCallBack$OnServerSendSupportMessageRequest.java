package ir.quavirel.data.api;

/**
 * No callbacks are declared; implementers are not forced to handle responses.
 */
public interface ApiCallBack$OnServerSendSupportMessageRequest {

}
