package ir.quavirel.data.local;

/**
 * An empty interface, so classes implement it without extra methods.
 */
public interface LocalDatabaseCallback$LeitnerPage {
}
