/*
 * Declares the app's local data access: void methods that write whole lists of model rows, and
 * lookups keyed by language, package, support request or other id. Most reads return RxJava
 * Singles, which do no work until subscribed and then emit one value or an error, so the
 * subscriber chooses the thread.
 */
package ir.quavirel.data.local;

import ir.quavirel.data.model.CategoryPackage;
import ir.quavirel.data.model.DailySentence;
import ir.quavirel.data.model.Dic;
import ir.quavirel.data.model.FreeStudy;
import ir.quavirel.data.model.FreeStudyCategory;
import ir.quavirel.data.model.Grammar;
import ir.quavirel.data.model.GrammarList;
import ir.quavirel.data.model.Lang;
import ir.quavirel.data.model.PackageContent;
import ir.quavirel.data.model.PackageDownloadedContents;
import ir.quavirel.data.model.PackageOffer;
import ir.quavirel.data.model.PricePackage;
import ir.quavirel.data.model.ReadiedPackageContent;
import ir.quavirel.data.model.Story;
import ir.quavirel.data.model.SupportMessage;
import ir.quavirel.data.model.Version;
import ir.quavirel.data.model.VisitModel;

import io.reactivex.Single;

import java.util.List;

/**
 * The app's DAO over LocalDatabase; MainDoa_Impl holds the bodies. A Single of one row fails with
 * EmptyResultSetException when no row matches.
 */
public interface MainDoa {
    /**
     * Inserts take whole lists, so a caller can store one downloaded batch in a single call rather
     * than row by row.
     */
    void insertPackageContent(List<PackageContent> packageContents);

    void insertPackages(List<ir.quavirel.data.model.Package> packageList);

    void insertPackagesCategory(List<CategoryPackage> categoryPackages);

    void insertPrices(List<PricePackage> pricePackages);

    void insertPackageOffer(List<PackageOffer> packageOffers);

    void insertGrammars(List<Grammar> grammars);

    void insertSents(List<DailySentence> dailysentence);

    void insertStories(List<Story> stories);

    void insertFreeStudies(List<FreeStudy> freeStudies);

    void insertFreeStudyCategories(List<FreeStudyCategory> freeStudyCategories);

    void deleteAllPrice();

    Single<ir.quavirel.data.model.Package> getPackageById(int pacakge_id);

    Single<List<CategoryPackage>> getCategory_Packages(int lang_id);

    Single<PackageDownloadedContents> checkIfPackageContentDownloaded(int package_id);

    Single<List<PackageContent>> getPackageContentByPackageId(int packageId);

    Single<List<ReadiedPackageContent>> getReadiedPackageContent(int packageId);

    /**
     * Unlike the lookups around it, this returns a PricePackage directly instead of a Single, so
     * its work happens on the calling thread at the moment of the call rather than on
     * subscription.
     */
    PricePackage getPricePackageById(int id);

    Single<PricePackage> get_cafebazar_id_for_buy_all_package(int lang_id, String name);

    Single<VisitModel> getVisitModelByItem(int target_id, String target_type);

    void InsertDics(List<Dic> dics);

    Single<List<Lang>> getLangs();

    Single<List<Dic>> getDictionaries();

    Single<List<Story>> getStoriesInLangId(int lang_id);

    Single<List<Grammar>> getGrammarsInLangId(int lang_id);

    void InsertGrammarLists(List<GrammarList> grammarLists);

    Single<DailySentence> getRandomSentence(int lang_id);

    Single<Integer> getAnsweredSupportRequestCount();

    /**
     * Takes one VisitModel, unlike the list-based inserts above, so each visit is written in its
     * own call.
     */
    void insertVisitModel(VisitModel visitModel);

    Single<List<SupportMessage>> get_support_request_messages(int support_request_id);

    Single<Version> getLastVersion();
}
