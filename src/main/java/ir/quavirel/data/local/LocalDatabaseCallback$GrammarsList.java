package ir.quavirel.data.local;

/**
 * Has no methods, so implementers need not override anything.
 */
public interface LocalDatabaseCallback$GrammarsList {
}
