/*
 * The second step of the language lookup. It is given the languages already read by
 * LocalDatabaseManagerLangsObserver, receives the dictionaries, and hands both to the
 * SelectLangFragment held in outer.databaseCallback.
 */
package ir.quavirel.data.local;

import io.reactivex.observers.DisposableSingleObserver;

import ir.quavirel.fragment.lang.SelectLangFragment;

import java.util.List;

public class LocalDatabaseManagerDictionariesObserver extends DisposableSingleObserver {
    public final LocalDatabaseManagerLangsObserver outer;
    public final List langs;

    public LocalDatabaseManagerDictionariesObserver(final LocalDatabaseManagerLangsObserver outer, final List langs) {
        super();
        this.outer = outer;
        this.langs = langs;
    }

    @Override
    public void onSuccess(Object dics) {
        List list = (List) dics;
        // An empty dictionary list and a failed query both reach the fragment as null
        // dictionaries, so it never receives an empty list; langs is passed on in every case.
        if (list.size() > 0) {
            ((SelectLangFragment) outer.databaseCallback).LanguageAndDictionaryFetchedFromLocalDatabase(langs, list);
        } else {
            ((SelectLangFragment) outer.databaseCallback).LanguageAndDictionaryFetchedFromLocalDatabase(langs, null);
        }
    }

    @Override
    public void onError(Throwable e) {
        ((SelectLangFragment) outer.databaseCallback).LanguageAndDictionaryFetchedFromLocalDatabase(langs, null);
    }
}
