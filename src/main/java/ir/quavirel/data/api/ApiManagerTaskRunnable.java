/*
 * Bundles the work of four callers into one Runnable: saving a downloaded package list into the
 * local database, forwarding a finished purchase to a billing handler, saving downloaded free
 * studies, and setting the advertisement badge. The two database branches write through
 * LocalDatabase's maindoa and then pass the downloaded categories to ApiManager's category image
 * methods. The badge branch changes a view, so LocalDatabaseManagerAdvertisementBadgeObserver
 * posts it to the main looper rather than running it directly.
 */
package ir.quavirel.data.api;

import android.content.Context;
import android.graphics.Typeface;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;

import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.LocalDatabaseManagerAdvertisementBadgeObserver;
import ir.quavirel.data.model.FreeStudyData;
import ir.quavirel.data.model.PackageData;

import java.util.List;

import retrofit2.Response;

import ru.nikartm.support.ImageBadgeView;

/**
 * One Runnable shared by four tasks. The constructor used fixes taskId, which picks the
 * branch run executes. first, second and third hold that constructor's arguments in order.
 */
public final class ApiManagerTaskRunnable implements Runnable {
    /**
     * 0 means packages, 1 purchase, 2 free studies and 3 badge; run sends every value other than
     * 0, 1 or 2 to the badge branch, which the fourth constructor is the only one to reach.
     */
    public final int taskId;
    /**
     * first, second and third are typed as Object so one class can carry all four argument sets;
     * each cast in run is only valid under the taskId its constructor set.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ApiManagerTaskRunnable(BillingProcessor.IBillingHandler handler, String productId, PurchaseInfo info) {
        this.taskId = 1;
        this.first = handler;
        this.second = productId;
        this.third = info;
    }

    /**
     * response.body() must hold a PackageData, because run casts it that way for each insert.
     */
    public ApiManagerTaskRunnable(PackagesDownloadCallback packagesCallback, Context context, Response response) {
        this.taskId = 0;
        this.first = packagesCallback;
        this.second = context;
        this.third = response;
    }

    public ApiManagerTaskRunnable(FreeStudiesDownloadObserver freeStudiesObserver, Context context, FreeStudyData data) {
        this.taskId = 2;
        this.first = freeStudiesObserver;
        this.second = context;
        this.third = data;
    }

    /**
     * Only the badge observer builds this form, and only after it has checked that list is not
     * empty.
     */
    public ApiManagerTaskRunnable(LocalDatabaseManagerAdvertisementBadgeObserver badgeObserver, ImageBadgeView view, List list) {
        this.taskId = 3;
        this.first = badgeObserver;
        this.second = view;
        this.third = list;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                PackagesDownloadCallback packagesCallback = (PackagesDownloadCallback) this.first;
                Context context = (Context) this.second;
                Response response = (Response) this.third;
                // Prices are cleared before the new ones go in, so prices missing from this
                // response do not remain; packages, offers and categories are inserted with no
                // delete before them.
                LocalDatabase.getInstance(context).maindoa().deleteAllPrice();
                // body() is read again for each insert; a Retrofit Response keeps its parsed body,
                // so every call returns the same PackageData.
                LocalDatabase.getInstance(context).maindoa().insertPrices(((PackageData) response.body()).getPrices());
                LocalDatabase.getInstance(context).maindoa().insertPackages(((PackageData) response.body()).getPackages());
                LocalDatabase.getInstance(context).maindoa().insertPackageOffer(((PackageData) response.body()).getPackageOffers());
                LocalDatabase.getInstance(context).maindoa().insertPackagesCategory(((PackageData) response.body()).getCategory_packages());
                // Category images are requested only after the category rows are inserted, through
                // the ApiManager held by the callback.
                ApiManager.saveCategoryPackageImage(packagesCallback.apiManager, ((PackageData) response.body()).getCategory_packages());
                return;
            }
            case 1: {
                BillingProcessor.IBillingHandler handler = (BillingProcessor.IBillingHandler) this.first;
                String productId = (String) this.second;
                PurchaseInfo info = (PurchaseInfo) this.third;
                // Forwards the purchase to the billing handler on whatever thread runs this
                // Runnable.
                handler.onProductPurchased(productId, info);
                return;
            }
            case 2: {
                FreeStudiesDownloadObserver freeStudiesObserver = (FreeStudiesDownloadObserver) this.first;
                Context context = (Context) this.second;
                FreeStudyData data = (FreeStudyData) this.third;
                LocalDatabase.getInstance(context).maindoa().insertFreeStudies(data.getFreeStudies());
                LocalDatabase.getInstance(context).maindoa().insertFreeStudyCategories(data.getFreeStudyCategories());
                // As in the package branch, categories go into the database first and their images
                // are requested afterwards through the observer's ApiManager.
                freeStudiesObserver.apiManager.saveCategoryFreeStudyImage(data.getFreeStudyCategories());
                return;
            }
            default: {
                LocalDatabaseManagerAdvertisementBadgeObserver badgeObserver = (LocalDatabaseManagerAdvertisementBadgeObserver) this.first;
                ImageBadgeView view = (ImageBadgeView) this.second;
                List list = (List) this.third;
                // The font is loaded from the app's assets through the context kept by the
                // observer's manager.
                Typeface typeface = Typeface.createFromAsset(badgeObserver.manager.context.getAssets(), "fonts/iran_sans.ttf");
                // The badge shows the number of advertisements; list is never empty here, because
                // the observer posts this only when its size is above zero.
                view.setBadgeValue(list.size());
                view.setBadgeTextFont(typeface);
                return;
            }
        }
    }
}
