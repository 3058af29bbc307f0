/*
 * Bundles one deferred action with the two objects it needs so the action can be posted as a
 * Runnable. Each constructor stores its pair in first and second and fixes classId, and run
 * switches on classId to cast the pair back. Case 0 preloads the offer icon named in a settings
 * response into Glide's cache and saves every setting in one Room transaction. Cases 1 and 2
 * forward a SKU error or SKU list to a billing listener, and case 3 writes a package price into a
 * bottom sheet. Case 4 shows a progress dialog and starts downloads for the daily-sentence images
 * that are not yet on disk.
 */
package ir.quavirel.data.api;

import android.app.ProgressDialog;
import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import ir.quavirel.R;
import ir.quavirel.bottomsheet.BottomSheetDialogBuyPackage;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.MainDoa_Impl;
import ir.quavirel.data.model.PricePackage;
import ir.quavirel.data.model.Setting;
import ir.quavirel.fragment.lang.SelectLangFragment;
import ir.quavirel.fragment.lang.SelectLangFragmentEmptyProgressListener;
import ir.quavirel.fragment.lang.SelectLangFragmentDownloadListener;
import ir.quavirel.util.base.BaseFragment;

import java.io.File;
import java.util.List;

import retrofit2.Response;

public final class ApiManagerRunnable implements Runnable {

    /**
     * Receiver of the action: an ApiManager, a SKU listener, a bottom sheet or a
     * SelectLangFragment, depending on classId.
     */
    public final Object first;
    /**
     * Payload for that receiver. Its type also depends on classId, so the casts in run are
     * unchecked and must match the constructor that was used.
     */
    public final Object second;
    /**
     * Picks the case that run executes. A value with no matching case makes run do nothing.
     */
    public final int classId;

    /**
     * Sets up case 0. The ApiManager supplies the Context used by Glide and by the database.
     */
    public ApiManagerRunnable(ApiManager apiManager, Response<List<Setting>> response) {
        this.first = apiManager;
        this.second = response;
        this.classId = 0;
    }

    // classId selects which captured action runs
    @Override
    public final void run() {
        switch (classId) {

            case 0: {
                ApiManager apiManager = (ApiManager) this.first;
                Response<List<Setting>> response = (Response<List<Setting>>) this.second;
                // Precondition: the response carries a body, since size() is called on it
                // directly.
                List<Setting> settings = response.body();
                for (int i = 0; i < settings.size(); i++) {
                    // Only the setting named category_package_offer_icon triggers a preload. Its
                    // value is appended to the fixed settings path as a file name.
                    if (settings.get(i).getName().equals("category_package_offer_icon")) {
                        // preload fetches the image into Glide's caches without a target view.
                        // DiskCacheStrategy.ALL keeps it on disk, so a later load of the same URL
                        // can be served from the cache.
                        Glide.with(apiManager.context)
                                .load("https://media-server.example/files/setting/" + settings.get(i).getValue())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .preload();
                    }
                }
                // store all settings locally in a single transaction
                MainDoa_Impl mainDoa = (MainDoa_Impl) LocalDatabase.getInstance(apiManager.context).maindoa();
                // Follows Room's generated DAO pattern of refusing to open this blocking
                // transaction from inside a suspending one.
                mainDoa.__db.assertNotSuspendingTransaction();
                mainDoa.__db.beginTransaction();
                try {
                    mainDoa.__insertionAdapterOfSetting.insert(settings);
                    // Marking success before endTransaction commits all rows together. If insert
                    // throws, the finally block ends the transaction unmarked and none of the rows
                    // are kept.
                    mainDoa.__db.setTransactionSuccessful();
                } finally {
                    mainDoa.__db.endTransaction();
                }
                break;
            }
            // Reports a SKU details failure: first is the listener and second is the error
            // message.
            case 1:
                ((BillingProcessor.ISkuDetailsResponseListener) this.first).onSkuDetailsError((String) this.second);
                break;
            // Delivers the SKU details list held in second to the listener held in first.
            case 2:
                ((BillingProcessor.ISkuDetailsResponseListener) this.first).onSkuDetailsResponse((List<SkuDetails>) this.second);
                break;
            case 3: {
                BottomSheetDialogBuyPackage sheet = (BottomSheetDialogBuyPackage) this.first;
                PricePackage pricePackage = (PricePackage) this.second;
                // Shows the price followed by a fixed Persian currency label. Because a view is
                // touched, this case has to run on the main thread.
                sheet.price_all_package_txt.setText(pricePackage.getPrice() + " تومان ");
                break;
            }
            case 4: {
                SelectLangFragment fragment = (SelectLangFragment) this.first;
                List<String> images = (List<String>) this.second;
                // A dialog left over from an earlier run is dismissed before it is replaced, so
                // only one is on screen.
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.dismiss();
                }
                fragment.progressDialog = new ProgressDialog(fragment.getActivity(), R.style.AlertDialogRtl);
                fragment.progressDialog.setTitle("دانلود تصاویر");
                fragment.progressDialog.setMessage(BaseFragment.Get_Yekan_Message_For_Dialogs(fragment.getActivity(),
                        "در حال دانلود تصاویر جملات روزانه، لطفا صبر کنید..."));
                // The determinate horizontal style lets setProgress below show a 0–100 percentage.
                // setCancelable(false) keeps the dialog up until the count reaches the list size.
                fragment.progressDialog.setIndeterminate(false);
                fragment.progressDialog.setIcon(R.drawable.ic_icon_warning);
                fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                fragment.progressDialog.setCancelable(false);
                fragment.progressDialog.show();
                for (int i = 0; i < images.size(); i++) {
                    if (images.get(i) != null) {
                        // The local file name is the text after the last slash, so /files/a/b.jpg
                        // gives b.jpg. With no slash, lastIndexOf returns -1 and the whole string
                        // is used.
                        String fileName = images.get(i).substring(images.get(i).lastIndexOf("/") + 1);
                        File imageDir = fragment.getActivity().getDir("imageDir", Context.MODE_PRIVATE);
                        // Only missing files are fetched. The entry is appended directly to the
                        // media-server base, so it is expected to begin with a slash.
                        if (!new File(imageDir, fileName).exists()) {
                            DownloadRequest request = new DownloadRequestBuilder("https://media-server.example" + images.get(i),
                                    imageDir.getAbsolutePath(), fileName).build();
                            // Byte-level progress goes to an empty listener. The listener passed
                            // to start receives the outcome of each download.
                            request.setOnProgressListener(SelectLangFragmentEmptyProgressListener.INSTANCE);
                            request.start(new SelectLangFragmentDownloadListener(fragment, images));
                        } else {
                            // already downloaded, count it as completed
                            int completed = ++fragment.completed_download;
                            fragment.progressDialog.setProgress(completed * 100 / images.size());
                            // Once every entry is accounted for, the dialog closes and
                            // dailySentenceImageDownloadFinished lets the fragment continue.
                            if (fragment.completed_download == images.size()) {
                                fragment.progressDialog.dismiss();
                                fragment.dailySentenceImageDownloadFinished();
                            }
                        }
                    } else {
                        // A null entry has nothing to download but is counted, so the count can
                        // still reach the list size and close the dialog.
                        new SelectLangFragmentDownloadListener(fragment, images).onDownloadComplete();
                    }
                }
                break;
            }
        }
    }

    public ApiManagerRunnable(BottomSheetDialogBuyPackage sheet, PricePackage pricePackage) {
        this.first = sheet;
        this.second = pricePackage;
        this.classId = 3;
    }

    public ApiManagerRunnable(SelectLangFragment selectLangFragment, List<String> list) {
        this.first = selectLangFragment;
        this.second = list;
        this.classId = 4;
    }
}
