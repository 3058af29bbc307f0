package ir.quavirel.data.local;

/**
 * Declares no methods, so implementing it requires no further code.
 */
public interface LocalDatabaseCallback$PackageContentPage {
}
