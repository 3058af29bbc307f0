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
 * One Runnable shared by four tasks. The constructor used fixes $r8$classId, which picks the
 * branch run executes. f$0 to f$2 hold that constructor's arguments in order.
 */
public final class ApiManager$16$$ExternalSyntheticLambda0 implements Runnable {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;
    public final Object f$2;

    public /* synthetic */ ApiManager$16$$ExternalSyntheticLambda0(BillingProcessor.IBillingHandler handler, String productId, PurchaseInfo info) {
        this.$r8$classId = 1;
        this.f$0 = handler;
        this.f$1 = productId;
        this.f$2 = info;
    }

    public /* synthetic */ ApiManager$16$$ExternalSyntheticLambda0(ApiManager$16 apiManager_16, Context context, Response response) {
        this.$r8$classId = 0;
        this.f$0 = apiManager_16;
        this.f$1 = context;
        this.f$2 = response;
    }

    public /* synthetic */ ApiManager$16$$ExternalSyntheticLambda0(ApiManager$20 apiManager_20, Context context, FreeStudyData data) {
        this.$r8$classId = 2;
        this.f$0 = apiManager_20;
        this.f$1 = context;
        this.f$2 = data;
    }

    public /* synthetic */ ApiManager$16$$ExternalSyntheticLambda0(LocalDatabaseManagerAdvertisementBadgeObserver localDatabaseManager_18, ImageBadgeView view, List list) {
        this.$r8$classId = 3;
        this.f$0 = localDatabaseManager_18;
        this.f$1 = view;
        this.f$2 = list;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 0: {
                ApiManager$16 apiManager_16 = (ApiManager$16) this.f$0;
                Context context = (Context) this.f$1;
                Response response = (Response) this.f$2;
                // Prices are cleared before they are reinserted, so prices missing from the new
                // response do not remain. Packages, offers and categories are inserted without
                // clearing.
                LocalDatabase.getInstance(context).maindoa().deleteAllPrice();
                LocalDatabase.getInstance(context).maindoa().insertPrices(((PackageData) response.body()).getPrices());
                LocalDatabase.getInstance(context).maindoa().insertPackages(((PackageData) response.body()).getPackages());
                LocalDatabase.getInstance(context).maindoa().insertPackageOffer(((PackageData) response.body()).getPackageOffers());
                LocalDatabase.getInstance(context).maindoa().insertPackagesCategory(((PackageData) response.body()).getCategory_packages());
                // Category images are saved only after the categories are in the database.
                ApiManager.saveCategoryPackageImage(apiManager_16.this$0, ((PackageData) response.body()).getCategory_packages());
                return;
            }
            case 1: {
                BillingProcessor.IBillingHandler handler = (BillingProcessor.IBillingHandler) this.f$0;
                String productId = (String) this.f$1;
                PurchaseInfo info = (PurchaseInfo) this.f$2;
                // Forwards the purchase to the billing handler on whatever thread runs this
                // Runnable.
                handler.onProductPurchased(productId, info);
                return;
            }
            case 2: {
                ApiManager$20 apiManager_20 = (ApiManager$20) this.f$0;
                Context context = (Context) this.f$1;
                FreeStudyData data = (FreeStudyData) this.f$2;
                // Free studies are stored before their categories, and category images are saved
                // last.
                LocalDatabase.getInstance(context).maindoa().insertFreeStudies(data.getFreeStudies());
                LocalDatabase.getInstance(context).maindoa().insertFreeStudyCategories(data.getFreeStudyCategories());
                apiManager_20.this$0.saveCategoryFreeStudyImage(data.getFreeStudyCategories());
                return;
            }
            // This branch handles id 3. It loads the font from assets on every run and sets the
            // badge to the list size, so an empty list shows 0.
            default: {
                LocalDatabaseManagerAdvertisementBadgeObserver localDatabaseManager_18 = (LocalDatabaseManagerAdvertisementBadgeObserver) this.f$0;
                ImageBadgeView view = (ImageBadgeView) this.f$1;
                List list = (List) this.f$2;
                Typeface typeface = Typeface.createFromAsset(localDatabaseManager_18.manager.context.getAssets(), "fonts/iran_sans.ttf");
                view.setBadgeValue(list.size());
                view.setBadgeTextFont(typeface);
                return;
            }
        }
    }
}
