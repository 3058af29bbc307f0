package ir.quavirel.data.local;

/**
 * An empty interface, so implementing it needs no method bodies.
 */
public interface LocalDatabaseCallback$SelectLang {
}
