package ir.quavirel.data.local;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface LocalDatabaseCallback$AdvertisementPage {
}
