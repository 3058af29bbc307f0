package ir.quavirel.data.local;

/**
 * Declares no methods, so callers cast maindoa() to MainDoa_Impl.
 */
public interface MainDoa {
}
