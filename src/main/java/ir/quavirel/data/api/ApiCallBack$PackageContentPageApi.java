package ir.quavirel.data.api;

/**
 * Defines no methods; adding one later breaks every existing implementer.
 */
public interface ApiCallBack$PackageContentPageApi {

}
