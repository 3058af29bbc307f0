package ir.quavirel.data.local;

import ir.quavirel.data.model.DailySentence;

/**
 * Receives the daily sentence read from the local database.
 */
public interface LocalDatabaseCallback$HomePage {
    void SuccessGetDailySentence(DailySentence dailySentence);
    void FaildGetDailySentence();
}
