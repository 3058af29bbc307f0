package ir.quavirel.data.api;

/**
 * Declares no methods, so implementing it adds no obligation or callback.
 */
public interface ApiCallBack$FreeStudyPage {

}
