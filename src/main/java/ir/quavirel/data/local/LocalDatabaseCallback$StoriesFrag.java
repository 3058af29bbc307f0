package ir.quavirel.data.local;

/**
 * Declares nothing, so implementing classes gain no obligations from it.
 */
public interface LocalDatabaseCallback$StoriesFrag {
}
