/*
 * Shows one package's cards in a scrolling list, with a bar of how many have been read. Start-up
 * runs two chained local queries on an I/O thread: whether the package's images were stored, and
 * which card ids were read. It then asks the local database manager for the cards, and when
 * nothing is stored it asks the server through PackageContentObserver. SetPackageContentslist
 * either shows the cards at once or first downloads every card image in parallel, counting results
 * in ImageDownloaded until all have returned. Failures and lack of connection end in a
 * non-cancelable dialog, and pressing back returns the caller's row position as the result.
 */
package ir.quavirel.activity.pcontent;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.data.api.ApiCallBack;
import ir.quavirel.data.api.PackageContentObserver;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.LocalDatabaseCallback;
import ir.quavirel.data.local.LocalDatabaseManagerPackageCleanedObserver;
import ir.quavirel.data.local.LocalDatabaseManagerAction;
import ir.quavirel.data.local.MainDoa;
import ir.quavirel.data.model.LeitnerCart;
import ir.quavirel.data.model.PackageContent;
import ir.quavirel.data.model.ReadiedPackageContent;
import ir.quavirel.data.model.TargetPacakgeImageContent;
import ir.quavirel.fragment.advertisement.AdAdapterClickListener;
import ir.quavirel.fragment.story.StoryFragmentRunnable;
import ir.quavirel.util.Methods;
import ir.quavirel.util.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One package's cards, one after another. The cards come from the local database, else from the
 * server; their images are downloaded once into imageDir as packageId_contentId_image. A tap flips
 * a card and marks it read (AdAdapterClickListener), which also puts it into the Leitner box.
 */
public class ShowPackageContent extends BaseActivity implements ApiCallBack.PackageContentPageApi, LocalDatabaseCallback.PackageContentPage {

    /**
     * completed_download counts successes and failures alike, failed_download only failures; both
     * are reset at each download run.
     */
    public int package_id, pos_id, progress_read = 0, save_position = 0, completed_download = 0, failed_download = 0;
    /**
     * Null until the cards arrive; PrepareProgressbar treats null as zero cards.
     */
    public List<PackageContent> packageContentslist = null;
    /**
     * Ids of cards already read, filled at start-up; it drives the check marks and the read count.
     */
    public ArrayList<Integer> readied_package_content_array = new ArrayList<>();
    public TextView progress_text;
    public RoundedHorizontalProgressBar circularProgressBar;
    public RecyclerView recyclerView;
    public LinearLayoutManager recyclerViewlayoutManager;
    public View btn_restart, progress_loading;
    /**
     * Set by the stored-download check at start-up and again after a download run with no failure;
     * it decides whether SetPackageContentslist downloads.
     */
    public boolean is_image_urls_downloaded = false;
    public ProgressDialog progressDialog;
    public File imageDir;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_package_content);
        SetUpToolBar("محتوای پکیج");
        // Both extras default to 0; pos_id is only sent back on exit.
        package_id = getIntent().getIntExtra("package_id", 0);
        pos_id = getIntent().getIntExtra("pos_id", 0);
        // Same directory name that ReviewLeitnerCard reads, so images downloaded here are the ones
        // the review screen loads.
        imageDir = getDir("imageDir", Context.MODE_PRIVATE);
        progress_text = findViewById(R.id.progress_text);
        circularProgressBar = findViewById(R.id.circularProgressBar);
        progress_loading = findViewById(R.id.progress_loading);
        recyclerView = findViewById(R.id.recycler_view_package_content);
        recyclerViewlayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        btn_restart = findViewById(R.id.btn_restart);
        // Restart: the read marks are deleted, then StoryFragmentRunnable case 2 loads the cards again.
        btn_restart.setOnClickListener(v -> new CompletableFromAction(new LocalDatabaseManagerAction(App.localDatabaseManager, package_id, 0))
                .subscribeOn(Schedulers.io())
                .subscribe(new LocalDatabaseManagerPackageCleanedObserver(App.localDatabaseManager, this)));

        // Whether the images are here and which cards were read, then the cards themselves.
        MainDoa mainDoa = LocalDatabase.getInstance(this).maindoa();
        // A Room Single with no matching row signals an error. map and onErrorReturnItem turn a
        // row into true and any error into false, so the chain goes on to the read list either
        // way.
        mainDoa.checkIfPackageContentDownloaded(package_id).map(row -> true).onErrorReturnItem(false)
                .flatMap(downloaded -> {
                    is_image_urls_downloaded = downloaded;
                    return mainDoa.getReadiedPackageContent(package_id);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<List<ReadiedPackageContent>>() {
                    @Override
                    public void onSuccess(@NonNull List<ReadiedPackageContent> readied) {
                        // Ids are gathered before the cards are requested, so the check marks and
                        // the percentage are right on the first bind.
                        for (ReadiedPackageContent r : readied) readied_package_content_array.add(r.getContent_id());
                        App.localDatabaseManager.GetPackageContentByPackageId(package_id, ShowPackageContent.this);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Without the read list the cards are still requested; they simply show as
                        // unread.
                        App.localDatabaseManager.GetPackageContentByPackageId(package_id, ShowPackageContent.this);
                    }
                });
    }

    public int getPercent(int read, int total) {
        // Integer percentage that is 0 for an empty package; 7 read of 20 gives 35.
        return total == 0 ? 0 : read * 100 / total;
    }

    public void PrepareProgressbar() {
        progress_read = readied_package_content_array.size();
        int total = packageContentslist == null ? 0 : packageContentslist.size();
        progress_text.setText(getPercent(progress_read, total) + " %");
        circularProgressBar.setProgress(getPercent(progress_read, total));
        // A package read to the end can be started again.
        btn_restart.setVisibility(total > 0 && progress_read >= total ? View.VISIBLE : View.GONE);
    }

    @Override
    public void SetPackageContentslist(List<PackageContent> list) {
        packageContentslist = list;
        // Stored images skip the download; otherwise a connection is needed, because the images
        // are fetched before the cards are shown.
        if (is_image_urls_downloaded) SetContentToView();
        else if (Methods.CheckInternetAccess(this)) DownloadImageContentPackage();
        else Offline();
    }

    /**
     * Nothing stored for this package: its cards are asked of the server (PackageContentObserver).
     */
    @Override
    public void PackageContentFailFetched(String message) {
        // Uses the same connection test as SetPackageContentslist; offline, it shows the same
        // dialog.
        if (Methods.CheckInternetAccess(this)) {
            App.apiManager.apiService.get_package_content(package_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PackageContentObserver(App.apiManager, this));
        } else Offline();
    }

    @Override
    public void OnFail(String error) {
        // The kind is handed unchanged to ShowPackageContentCloseListener: 2 here, 3 from Offline.
        ShowFinishDialog("دریافت محتوای پکیج با مشکل مواجه شد، لطفا دوباره امتحان کنید.", 2);
    }

    @Override
    public void Offline() {
        // LocalDatabaseManagerPackageContentInsertObserver's words for the same case, written as it writes them.
        ShowFinishDialog("\u0628\u0631\u0627\u06cc \u0645\u0634\u0627\u0647\u062f\u0647 \u0645\u062d\u062a\u0648\u06cc\u0627\u062a \u067e\u06a9\u06cc\u062c \u0628\u0627\u06cc\u062f \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0648\u0635\u0644 \u0628\u0627\u0634\u06cc\u062f.", 3);
    }

    public void ShowFinishDialog(String message, int kind) {
        // The loading indicator is hidden first so it does not stay behind the dialog.
        progress_loading.setVisibility(View.GONE);
        new MaterialAlertDialogBuilder(this, R.style.AlertDialogRtl)
                .setTitle("توجه")
                .setCancelable(false)
                .setIcon(R.drawable.ic_icon_warning)
                .setMessage(Get_Yekan_Message_For_Dialogs(this, message))
                .setPositiveButton("باشه", new ShowPackageContentCloseListener(this, kind))
                .show();
    }

    public void SetContentToView() {
        progress_loading.setVisibility(View.GONE);
        PrepareProgressbar();
        // A new adapter on each call rebuilds every row from the current list and read ids.
        recyclerView.setAdapter(new PackageContentAdapter(packageContentslist));
    }

    /**
     * Downloads the front and back images of every card; once all are done the package is recorded
     * as downloaded (when none failed) and the cards are shown.
     */
    public void DownloadImageContentPackage() {
        List<TargetPacakgeImageContent> images = new ArrayList<>();
        for (PackageContent content : packageContentslist) {
            // A card adds zero, one or two images, and each entry keeps the card's id for its file
            // name.
            if (content.getImage_f() != null) images.add(new TargetPacakgeImageContent(content.getImage_f(), content.getId()));
            if (content.getImage_b() != null) images.add(new TargetPacakgeImageContent(content.getImage_b(), content.getId()));
        }
        completed_download = 0;
        failed_download = 0;
        progressDialog = new ProgressDialog(this, R.style.AlertDialogRtl);
        progressDialog.setTitle("دانلود تصاویر");
        progressDialog.setMessage(Get_Yekan_Message_For_Dialogs(this, "در حال دانلود تصاویر پکیج، لطفا صبر کنید..."));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        // Shown even when there is nothing to fetch; the empty case below closes it at once.
        progressDialog.show();
        // With no images, ImageDownloaded(0) raises the count to 1, which is not below 0, so the
        // dialog closes and the cards show; the loop then runs zero times.
        if (images.isEmpty()) ImageDownloaded(0);
        for (TargetPacakgeImageContent image : images) {
            // package_id of TargetPacakgeImageContent holds the card's id.
            PRDownloader.download("https://media.example/files/image/package/" + image.image, imageDir.getAbsolutePath(), package_id + "_" + image.package_id + "_" + image.image)
                    .build()
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // Successes and failures both count toward the total, so the dialog
                            // closes even when some images fail.
                            ImageDownloaded(images.size());
                        }

                        @Override
                        public void onError(Error error) {
                            failed_download++;
                            ImageDownloaded(images.size());
                        }
                    });
        }
    }

    public void ImageDownloaded(int total) {
        // The pre-increment counts this result first. With 3 images, the first two calls give 1
        // and 2 and set 33 then 66, and the third reaches 3 and falls through.
        if (++completed_download < total) {
            progressDialog.setProgress(completed_download * 100 / total);
            return;
        }
        progressDialog.dismiss();
        // After any failure nothing is recorded and the flag stays false, so the next opening
        // tries the download again. The cards still show, and LoadImage leaves views with missing
        // files empty.
        if (failed_download == 0) {
            is_image_urls_downloaded = true;
            // Runs on the I/O scheduler without being awaited, so the cards are shown before it
            // completes.
            new CompletableFromAction(new LocalDatabaseManagerAction(App.localDatabaseManager, package_id, 1))
                    .subscribeOn(Schedulers.io()).subscribe();
        }
        SetContentToView();
    }

    /**
     * A card read for the first time goes into the Leitner box: box 1 (level 1), waiting (state 1)
     * from now, so the daily pass makes it due after a day.
     */
    public void AddToLeitner(PackageContent content) {
        LeitnerCart card = new LeitnerCart();
        // The action date starts out equal to the add date.
        card.setDateadd(Methods.GetDate());
        card.setDateaction(card.getDateadd());
        card.setState(1);
        card.setLevel(1);
        card.setId_in_content_package_db(content.getId());
        card.setPackage_id(package_id);
        card.setImage_front(content.getImage_f());
        card.setImage_back(content.getImage_b());
        card.setContent_front(content.getContent_a());
        card.setContent_back(content.getContent_b());
        // A card with no language of its own takes the current language preference, 0 when unset.
        card.setLang_id(content.getLang_id() == null ? App.prefManager.pref.getInt("CurrentLangId", 0) : content.getLang_id());
        App.leitnerDatabase.InsertCard(card);
    }

    /**
     * Speaks text in the current language's TTS code.
     */
    public static void Speak(String text) {
        String code = App.prefManager.pref.getString("CurrentLangTtsCode", null);
        // Does nothing, silently, when there is no TTS engine, no stored language code, or no
        // text.
        if (MainActivity.myTTS == null || code == null || text == null) return;
        MainActivity.myTTS.setLanguage(new Locale(code));
        // QUEUE_FLUSH drops whatever is being spoken; no parameters or utterance id are passed.
        MainActivity.myTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    public static void LoadImage(ImageView view, File file) {
        // A missing file leaves the view as it is; Glide.with(view) ties the load to the view's
        // lifecycle.
        if (file.exists()) Glide.with(view).load(file).into(view);
    }

    @Override
    public void onBackPressed() {
        // PackageFragment's row at pos_id shows the new progress.
        setResult(RESULT_OK, new Intent().putExtra("pos_id", pos_id).putExtra("save_position", save_position));
        super.onBackPressed();
    }

    public class PackageContentAdapter extends RecyclerView.Adapter<PackageContentAdapter.ViewHolder> {
        public final ShowPackageContent outer = ShowPackageContent.this;
        public List<PackageContent> mData;

        public PackageContentAdapter(List<PackageContent> data) {
            // The list is kept by reference, not copied, so it is the same list the activity
            // holds.
            this.mData = data;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(outer).inflate(R.layout.recycler_view_package_content_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PackageContent content = mData.get(position);
            // A flipped card keeps its holder.
            runOnUiThread(new StoryFragmentRunnable(holder));
            holder.content_front.setText(content.getContent_a());
            holder.content_back.setText(content.getContent_b());
            LoadImage(holder.image_front, new File(imageDir, package_id + "_" + content.getId() + "_" + content.getImage_f()));
            LoadImage(holder.image_back, new File(imageDir, package_id + "_" + content.getId() + "_" + content.getImage_b()));
            // contains boxes the id and compares by value, so a card whose id is in the read list
            // shows its check mark.
            holder.check_icon.setVisibility(readied_package_content_array.contains(content.getId()) ? View.VISIBLE : View.GONE);
            holder.easyFlipView.setOnClickListener(new AdAdapterClickListener(this, content, position, holder));
            // Only the front text, content_a, is spoken.
            holder.btn_speak.setOnClickListener(v -> Speak(content.getContent_a()));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public View check_icon, btn_speak;
            public EasyFlipView easyFlipView;
            public TextView content_front, content_back;
            public ImageView image_front, image_back;

            public ViewHolder(View itemView) {
                super(itemView);
                check_icon = itemView.findViewById(R.id.check_icon);
                btn_speak = itemView.findViewById(R.id.btn_speak);
                easyFlipView = itemView.findViewById(R.id.easyFlipView);
                content_front = itemView.findViewById(R.id.content_front);
                content_back = itemView.findViewById(R.id.content_back);
                image_front = itemView.findViewById(R.id.image_front);
                image_back = itemView.findViewById(R.id.image_back);
            }
        }
    }
}
