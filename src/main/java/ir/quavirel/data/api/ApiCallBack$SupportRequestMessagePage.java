package ir.quavirel.data.api;

/**
 * Declares nothing to implement, so it constrains no implementing class.
 */
public interface ApiCallBack$SupportRequestMessagePage {

}
