package ir.quavirel.data.local;

/**
 * Has no members, so implementers need not provide anything here.
 */
public interface LocalDatabaseCallback$GetFreeStudy {
}
