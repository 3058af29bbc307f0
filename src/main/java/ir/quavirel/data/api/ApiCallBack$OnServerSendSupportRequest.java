package ir.quavirel.data.api;

/**
 * Empty contract: implementing it requires no methods and holds no constants.
 */
public interface ApiCallBack$OnServerSendSupportRequest {

}
