package ir.quavirel.data.local;

/**
 * Has no members, so it places no requirements on implementers.
 */
public interface LocalDatabaseCallback$PackagePage {
}
