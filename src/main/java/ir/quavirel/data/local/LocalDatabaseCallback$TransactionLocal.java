package ir.quavirel.data.local;

/**
 * Has no methods, so implementers need provide nothing for it.
 */
public interface LocalDatabaseCallback$TransactionLocal {
}
