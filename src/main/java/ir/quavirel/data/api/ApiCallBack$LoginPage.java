package ir.quavirel.data.api;

/**
 * Method-free interface; casting to it exposes nothing callable beyond Object.
 */
public interface ApiCallBack$LoginPage {

}
