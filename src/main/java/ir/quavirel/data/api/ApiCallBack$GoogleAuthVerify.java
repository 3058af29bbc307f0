package ir.quavirel.data.api;

/**
 * The '$' is part of this top-level name; references must spell it exactly.
 */
public interface ApiCallBack$GoogleAuthVerify {

}
