package ir.quavirel.data.api;

/**
 * Nothing declared, so lambdas cannot target it as a functional interface.
 */
public interface ApiCallBack$PackagePage {

}
