package ir.quavirel.data.local;

import ir.quavirel.data.model.CategoryPackage;
import ir.quavirel.data.model.DailySentence;
import ir.quavirel.data.model.Dic;
import ir.quavirel.data.model.Lang;
import ir.quavirel.data.model.Package;
import ir.quavirel.data.model.PackageContent;
import ir.quavirel.data.model.Story;

import java.util.List;

/**
 * The callbacks through which LocalDatabaseManager hands its results to pages.
 */
public interface LocalDatabaseCallback {

    /**
     * Declares no methods, so implementing it adds no obligations.
     */
    interface AdvertisementPage {
    }

    /**
     * An empty interface; implementing it requires no methods at all.
     */
    interface FreeStudyPage {
    }

    /**
     * Has no members, so implementers need not provide anything here.
     */
    interface GetFreeStudy {
    }

    /**
     * Receives one story read from the local database.
     */
    interface GetStory {
        void onData(Story story);
    }

    /**
     * An empty interface, so implementing it requires no methods.
     */
    interface GrammarsFrag {
    }

    /**
     * Has no methods, so implementers need not override anything.
     */
    interface GrammarsList {
    }

    /**
     * Receives the daily sentence read from the local database.
     */
    interface HomePage {
        void SuccessGetDailySentence(DailySentence dailySentence);
        void FaildGetDailySentence();
    }

    /**
     * Receives the packages and categories for the Leitner page.
     */
    interface LeitnerPage {
        void OnMyDatabaseCallback_Packages_ForLeitnerPage(List<Package> packages, List<CategoryPackage> categoryPackages);
    }

    /**
     * Receives a package's contents read from the local database; the message may be null.
     */
    interface PackageContentPage {
        void SetPackageContentslist(List<PackageContent> packageContents);
        void PackageContentFailFetched(String message);
    }

    /**
     * Has no members, so it places no requirements on implementers.
     */
    interface PackagePage {
    }

    /**
     * Receives the languages and dictionaries stored locally, and the entry data of a language.
     */
    interface SelectLang {
        void LanguageAndDictionaryFetchedFromLocalDatabase(List<Lang> langs, List<Dic> dics);
        void getLangDataFromLocalFailed();
        void entryDataReceived(List<String> entryData);
        void dailySentenceImageDownloadFinished();
    }

    /**
     * Receives the stories read from the local database.
     */
    interface StoriesFrag {
        void DisplayStories(List<Story> stories);
    }

    /**
     * Has no methods, so implementers need provide nothing for it.
     */
    interface TransactionLocal {
    }
}
