/*
 * Decides whether stored language data can be used. A non-empty language list starts the
 * dictionary read. An empty list or a failed read calls getLangDataFromLocalFailed on the callback
 * instead. The dictionary query runs on the io scheduler and reports on the main thread.
 */
package ir.quavirel.data.local;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.data.model.Lang;

import java.util.List;

/**
 * First step of a local language load: with languages stored, reads the dictionaries, which
 * LocalDatabaseManagerDictionariesObserver hands on with them.
 */
public class LocalDatabaseManagerLangsObserver extends DisposableSingleObserver<List<Lang>> {
    public final LocalDatabaseManager manager;
    public final LocalDatabaseCallback.SelectLang databaseCallback;

    public LocalDatabaseManagerLangsObserver(LocalDatabaseManager manager, LocalDatabaseCallback.SelectLang databaseCallback) {
        this.manager = manager;
        this.databaseCallback = databaseCallback;
    }

    @Override
    public void onSuccess(List<Lang> langs) {
        // Zero stored languages is handled like a read error, so the callback gets the same
        // failure call in both cases.
        if (langs.size() > 0) {
            // The next observer receives this instance together with the language list, not the
            // manager itself.
            LocalDatabase.getInstance(manager.context).maindoa().getDictionaries()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LocalDatabaseManagerDictionariesObserver(this, langs));
        } else {
            databaseCallback.getLangDataFromLocalFailed();
        }
    }

    @Override
    public void onError(Throwable e) {
        databaseCallback.getLangDataFromLocalFailed();
    }
}
