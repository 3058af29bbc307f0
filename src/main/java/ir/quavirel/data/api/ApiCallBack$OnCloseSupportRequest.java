package ir.quavirel.data.api;

/**
 * Declares nothing, so instanceof checks are its only observable effect.
 */
public interface ApiCallBack$OnCloseSupportRequest {

}
