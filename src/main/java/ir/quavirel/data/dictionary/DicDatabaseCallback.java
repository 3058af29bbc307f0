/*
 * Callback pair through which DicDatabaseManager.SearchWord reports matches or a failure, on the
 * main thread.
 */
package ir.quavirel.data.dictionary;

import ir.quavirel.data.model.DicWord;

import java.util.List;

public interface DicDatabaseCallback {

    interface Search {
        void OnWordListFinded(List<DicWord> words);

        void onSearchFailed(String error);
    }
}
