/*
 * Reacts to the end of a grammar insert by asking App.localDatabaseManager to load grammars for
 * the same GrammarListFragment, so the list is read only after the write finishes.
 */
package ir.quavirel.data.local;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.App;
import ir.quavirel.data.api.DisposableManager;
import ir.quavirel.fragment.grammar.GrammarListFragment;

 public class LocalDatabaseManagerGrammarsInsertObserver implements  CompletableObserver{
     public final LocalDatabaseCallback.GrammarsFrag databaseCallback;
     public LocalDatabaseManagerGrammarsInsertObserver(LocalDatabaseManager manager, LocalDatabaseCallback.GrammarsFrag grammarsFrag){
         this.databaseCallback = grammarsFrag;
     }

    @Override
    public void onSubscribe(Disposable d) {
        // The subscription is handed to DisposableManager so it can be disposed from there.
        DisposableManager.add(d);
    }

    @Override
    public void onComplete() {
        // reload the grammars once they are stored
        GrammarListFragment fragment = (GrammarListFragment) databaseCallback;
        App.localDatabaseManager.GetGrammars(fragment);
    }

    @Override
    public void onError(Throwable e) {
        // failures are ignored
    }
}
