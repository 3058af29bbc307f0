package ir.quavirel.data.local;

/**
 * Declares nothing, so any class can implement it as is.
 */
public interface LocalDatabaseCallback$GetStory {
}
