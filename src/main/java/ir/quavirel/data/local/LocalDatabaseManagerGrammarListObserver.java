/*
 * Hands a loaded grammar list to the adapter of a ShowGrammarList activity, which the callback
 * must be, and shows a short toast when the load fails.
 */
package ir.quavirel.data.local;

import android.widget.Toast;

import io.reactivex.observers.DisposableSingleObserver;

import ir.quavirel.activity.grammar.ShowGrammarList;

import java.util.List;

public class LocalDatabaseManagerGrammarListObserver extends DisposableSingleObserver<List> {
    public final LocalDatabaseCallback.GrammarsList databaseCallback;
    public LocalDatabaseManagerGrammarListObserver(LocalDatabaseManager manager,LocalDatabaseCallback.GrammarsList databaseCallback){
        this.databaseCallback = databaseCallback;
    }
    @Override
    public void onSuccess(List grammars) {
        ShowGrammarList activity = (ShowGrammarList) databaseCallback;
        // An empty result leaves the adapter's current data untouched rather than clearing it.
        if (grammars.size() > 0) {
            ShowGrammarList.GrammarAdapter grammarAdapter = activity.grammarAdapter;
            // The adapter keeps the received list itself, and all rows are refreshed.
            grammarAdapter.mData = grammars;
            grammarAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {
        ShowGrammarList activity = (ShowGrammarList) databaseCallback;
        Toast.makeText(activity, "ther is no grammar for this category", Toast.LENGTH_SHORT).show();
    }
}
