package ir.quavirel.data.local;

import ir.quavirel.data.model.Dic;
import ir.quavirel.data.model.Lang;

import java.util.List;

/**
 * Receives the languages and dictionaries stored locally, and the entry data of a language.
 */
public interface LocalDatabaseCallback$SelectLang {
    void LanguageAndDictionaryFetchedFromLocalDatabase(List<Lang> langs, List<Dic> dics);
    void getLangDataFromLocalFailed();
    void entryDataReceived(List<String> entryData);
    void dailySentenceImageDownloadFinished();
}
