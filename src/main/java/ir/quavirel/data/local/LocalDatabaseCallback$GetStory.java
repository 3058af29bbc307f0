package ir.quavirel.data.local;

import ir.quavirel.data.model.Story;

/**
 * Receives one story read from the local database.
 */
public interface LocalDatabaseCallback$GetStory {
    void onData(Story story);
}
