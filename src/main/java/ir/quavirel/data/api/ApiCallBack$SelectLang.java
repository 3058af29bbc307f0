package ir.quavirel.data.api;

/**
 * Method-free, so a reference of this type exposes only Object methods.
 */
public interface ApiCallBack$SelectLang {

}
