package ir.quavirel.data.api;

/**
 * Has no members, so any class can implement it without further code.
 */
public interface ApiCallBack$HomePage {

}
