package ir.quavirel.data.local;

/**
 * Declares no members, so implementing it adds no behaviour.
 */
public interface LocalDatabaseCallback$HomePage {
}
