package ir.quavirel.data.local;

import ir.quavirel.data.model.Story;

import java.util.List;

/**
 * Receives the stories read from the local database.
 */
public interface LocalDatabaseCallback$StoriesFrag {
    void DisplayStories(List<Story> stories);
}
