/*
 * Takes the entry data for one language from the server and saves its parts in the local database
 * before telling the language selection page. On success it first passes the free study categories
 * and the package categories to ApiManager, then asks for that language's settings. It then starts
 * a plain thread that inserts each non-empty list. Last, from that same worker thread, it passes
 * the image URL list to the page. An error status, a null body or a network failure each call
 * entryDataReceived with null, so null is the page's only sign that no data arrived.
 */
package ir.quavirel.data.api;

import android.content.Context;

import androidx.annotation.NonNull;

import ir.quavirel.App;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.LocalDatabaseCallback;
import ir.quavirel.data.model.CategoryPackage;
import ir.quavirel.data.model.DailySentence;
import ir.quavirel.data.model.EntryData;
import ir.quavirel.data.model.FreeStudy;
import ir.quavirel.data.model.FreeStudyCategory;
import ir.quavirel.data.model.Grammar;
import ir.quavirel.data.model.PackageOffer;
import ir.quavirel.data.model.PricePackage;
import ir.quavirel.data.model.Story;
import ir.quavirel.fragment.lang.SelectLangFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EntryDataCallback implements Callback<EntryData> {

    private final Context context;
    /**
     * Must be a SelectLangFragment, because every outcome casts it to one to report.
     */
    private final LocalDatabaseCallback.SelectLang listener;
    /**
     * The language whose settings are requested once the entry data arrives.
     */
    private final int langId;
    /**
     * Used for the image and package category steps; settings go through App.apiManager instead.
     */
    private final ApiManager apiManager;

    public EntryDataCallback(ApiManager apiManager,int langId, Context context, LocalDatabaseCallback.SelectLang listener) {
        this.apiManager=apiManager;
        this.langId=langId;
        this.context = context;
        this.listener=listener;
    }

    @Override
    public void onFailure(@NonNull Call<EntryData> call, @NonNull Throwable t) {
        ((SelectLangFragment) listener).entryDataReceived(null);
    }

    @Override
    public void onResponse(@NonNull Call<EntryData> call, @NonNull Response<EntryData> response) {
        // A status other than success reports null to the listener, as a network failure does.
        if (response.isSuccessful()){
            EntryData data = response.body();
            // A successful status can still carry no body; that case also reports null.
            if (data!=null){
                List<DailySentence> sentences=data.getSentences();

                List<FreeStudyCategory> categoryFreeStudies=data.getFree_study_categories();
                // Retrofit calls onResponse on the main thread on Android, so these two ApiManager
                // calls and the settings request run there, before the worker thread starts.
                apiManager.saveCategoryFreeStudyImage(categoryFreeStudies);

                List<CategoryPackage> categoryPackages=data.getCategory_packages();
                apiManager.categoryPackageConvertor(categoryPackages);

                List<Grammar> grammars=data.getGrammars();
                List<ir.quavirel.data.model.Package> packages=data.getPackages();
                List<PackageOffer> offers=data.getPackage_offers();
                List<PricePackage> prices=data.getPrices();
                List<String> img_urls=data.getUrl_images();

                // Settings are asked for regardless of how the local writes turn out, since this
                // call comes before the thread is started.
                App.apiManager.getSettings(langId);

                List<Story> stories=data.getStories();
                List<FreeStudy> freeStudies=data.getFree_studies();
                // Local copies for the lambda; both fields are already final, so these only give
                // them new names.
                final Context context_=context;
                final LocalDatabaseCallback.SelectLang listener_=listener;
                // Store the received data locally off the main thread
                new Thread(() -> {
                    // Each list is inserted only if it has at least one item, so an empty list
                    // makes no DAO call and leaves that kind of stored row as it is.
                    if (sentences.size()>0) {
                        LocalDatabase.getInstance(context_)
                                .maindoa()
                                .insertSents(sentences);
                    }

                    if (categoryFreeStudies.size()>0) {
                        LocalDatabase.getInstance(context_)
                                .maindoa()
                                .insertFreeStudyCategories(categoryFreeStudies);
                    }

                    if (categoryPackages.size()>0) {
                        LocalDatabase.getInstance(context_)
                                .maindoa()
                                .insertPackagesCategory(categoryPackages);
                    }

                    if (grammars.size()>0) {
                        LocalDatabase.getInstance(context_)
                                .maindoa()
                                .insertGrammars(grammars);
                        // After the grammars themselves, each grammar's own list gets a separate
                        // insert; for 3 grammars that is 1 plus 3 DAO calls.
                        for (Grammar grammar : grammars) {
                            LocalDatabase.getInstance(context_).maindoa().InsertGrammarLists(grammar.get_grammar_list());
                        }
                    }

                    if (packages.size()>0) {
                        LocalDatabase.getInstance(context_)
                                .maindoa()
                                .insertPackages(packages);
                    }

                    if (offers.size()>0) {
                        LocalDatabase.getInstance(context_)
                                .maindoa()
                                .insertPackageOffer(offers);
                    }

                    if (stories.size()>0) {
                        LocalDatabase.getInstance(context_)
                                .maindoa()
                                .insertStories(stories);
                    }

                    if (freeStudies.size()>0) {
                        LocalDatabase.getInstance(context_)
                                .maindoa()
                                .insertFreeStudies(freeStudies);
                    }

                    // Prices are the only part that gets deleteAllPrice before its insert, and
                    // only when the new list is non-empty, so an empty price list keeps what is
                    // stored.
                    if (prices.size()>0) {
                        LocalDatabase.getInstance(context_)
                                .maindoa()
                                .deleteAllPrice();
                        LocalDatabase.getInstance(context_)
                                .maindoa()
                                .insertPrices(prices);
                    }

                    ((SelectLangFragment) listener_).entryDataReceived(img_urls);
                }).start();
            }else{
                ((SelectLangFragment) listener).entryDataReceived(null);
            }
        }else{
            ((SelectLangFragment) listener).entryDataReceived(null);
        }
    }
}
