package ir.quavirel.data.local;

/**
 * An empty interface, so implementing it requires no methods.
 */
public interface LocalDatabaseCallback$GrammarsFrag {
}
