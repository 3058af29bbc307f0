/*
 * Displays one free study whose id and image name come from the launching intent. The header image
 * is loaded with Glide. The study row is queried on an I/O thread through Room's generated DAO and
 * handed, on the main thread, to an observer that gets this activity as its callback.
 * DownloadSound fetches every paragraph sound into a per-study folder of app-private storage,
 * tracking all the parallel downloads through two shared counters and one progress dialog. A
 * single MediaPlayer is built for media playback and released on destroy, and a dictionary manager
 * opened on create is closed on every pause.
 */
package ir.quavirel.activity.freestudy;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.bumptech.glide.Glide;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivityClickListener;
import ir.quavirel.data.dictionary.DicDatabaseManager;
import ir.quavirel.data.local.FreeStudyCallable;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.LocalDatabaseCallback;
import ir.quavirel.data.local.LocalDatabaseManager;
import ir.quavirel.data.local.LocalDatabaseManagerFreeStudyObserver;
import ir.quavirel.data.local.MainDoa_Impl;
import ir.quavirel.data.model.FreeStudy;
import ir.quavirel.data.model.Paragraph;
import ir.quavirel.util.Methods;
import ir.quavirel.util.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one free study's paragraphs, the twin of ShowStoryActivity. The free study is read from
 * the local database by id; LocalDatabaseManagerFreeStudyObserver parses its paragraphs, starts the sound
 * download when needed and sets up the list.
 */
public class ShowFreeStudyActivity extends BaseActivity implements LocalDatabaseCallback.GetFreeStudy {

    /**
     * Read by DownloadSound; an empty list gives it no sounds to fetch, and then no progress
     * dialog is shown.
     */
    public List<Paragraph> paragraphs = new ArrayList<>();

    /**
     * Must be set before DownloadSound runs, since its id names both the download folder and the
     * download path.
     */
    public FreeStudy freeStudy;
    public TextView freeStudyTitle;
    public RecyclerView recyclerView;
    /**
     * App-private directory returned by getDir, which creates it if absent; each study's sounds go
     * into a subfolder named by the study id.
     */
    public File freeStudiesFolder;
    public MediaPlayer mediaPlayer;
    public CoordinatorLayout coordinatorLayout;
    public DicDatabaseManager dicDatabaseManager;
    /**
     * Only one dialog is live at a time, because each DownloadSound run dismisses the previous one
     * before building its own.
     */
    public ProgressDialog progressDialog;
    // finished or failed sound downloads of the current DownloadSound run, and the failed ones
    public int completed_download = 0, failed_download = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_free_study);

        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the key is absent, and that value then goes into both the image
        // path and the database query.
        int free_study_id = bundle.getInt("free_study_id");
        String image_name = bundle.getString("free_study_image_name");

        ImageView image_free_study = findViewById(R.id.image_free_study);
        Glide.with(this)
                .load("https://files.example/files/free_study/" + free_study_id + "/" + image_name)
                .placeholder(R.drawable.logo_placeholder_wide)
                .centerCrop()
                .into(image_free_study);

        freeStudyTitle = findViewById(R.id.free_study_title);
        recyclerView = findViewById(R.id.recyclerview);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new MainActivityClickListener(this));

        freeStudiesFolder = getApplicationContext().getDir("freeStudies", Context.MODE_PRIVATE);
        dicDatabaseManager = new DicDatabaseManager(this);
        mediaPlayer = new MediaPlayer();
        // Attributes are set once here, before any data source is given, so the player is treated
        // as media playback.
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());

        // load the free study from the local database
        LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
        // The generated Room implementation is used directly with a hand-built query instead of a
        // DAO method.
        MainDoa_Impl mainDoa = (MainDoa_Impl) LocalDatabase.getInstance(localDatabaseManager.context).maindoa();
        // acquire takes the number of bind arguments, here one, matching the single ? placeholder;
        // binding is 1-based, so index 1 fills it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM free_studies WHERE id = ?", 1);
        query.bindLong(1, free_study_id);
        // createSingle runs the callable on subscription; the query runs on the I/O scheduler and
        // the observer is called on the main thread, so it may touch views.
        RxRoom.createSingle(new FreeStudyCallable(mainDoa, query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LocalDatabaseManagerFreeStudyObserver(localDatabaseManager, this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release frees the native player, and the instance cannot be used after it.
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dictionary manager built in onCreate is closed on every pause.
        dicDatabaseManager.close();
    }

    /**
     * Downloads each paragraph's sound into freeStudies/<free study id>/ under its own file name;
     * offline, a dialog offers exit or retry.
     */
    public final void DownloadSound() {
        // Offline, nothing is downloaded. The non-cancelable dialog either finishes the activity
        // or, on retry, calls this method again, which re-checks the connection and may show the
        // dialog once more.
        if (!Methods.CheckInternetAccess(this)) {
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogRtl);
            materialAlertDialogBuilder.setTitle("توجه");
            materialAlertDialogBuilder.setIcon(R.drawable.ic_icon_warning);
            materialAlertDialogBuilder.setMessage(BaseActivity.Get_Yekan_Message_For_Dialogs(this, "دسترسی به اینترنت برای دانلود فایل های صوتی وجود ندارد."));
            materialAlertDialogBuilder.setCancelable(false);
            materialAlertDialogBuilder.setPositiveButton("خروج", (dialog, which) -> finish());
            materialAlertDialogBuilder.setNegativeButton("تلاش مجدد", (dialog, which) -> {
                dialog.dismiss();
                DownloadSound();
            });
            materialAlertDialogBuilder.show();
        } else {
            // Paragraphs whose sound is null are skipped, so the total counts only real files. For
            // example, paragraphs with sounds a, null and b give two downloads.
            ArrayList<String> sounds = new ArrayList<>();
            for (int i = 0; i < paragraphs.size(); i++) {
                if (paragraphs.get(i).getSound() != null) {
                    sounds.add(paragraphs.get(i).getSound());
                }
            }
            int free_study_id = freeStudy.getId();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(this, R.style.AlertDialogRtl);
            progressDialog.setTitle("دانلود فایل های صوتی");
            progressDialog.setMessage(BaseActivity.Get_Yekan_Message_For_Dialogs(this, "در حال دانلود فایل های صوتی، لطفا صبر کنید..."));
            progressDialog.setIndeterminate(false);
            progressDialog.setIcon(R.drawable.ic_icon_warning);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            // with no sound to download there is nothing to wait for
            if (!sounds.isEmpty()) {
                progressDialog.show();
            }
            // Both counters are reset per run because the listeners below compare them against
            // this run's sound count.
            completed_download = 0;
            failed_download = 0;
            File folder = new File(freeStudiesFolder, "" + free_study_id);
            // mkdir creates only the last level; its parent already exists because getDir created
            // it.
            if (!folder.exists()) {
                folder.mkdir();
            }
            for (int i = 0; i < sounds.size(); i++) {
                // Each sound is saved under its own name in the study folder. All downloads start
                // at once and can finish in any order.
                PRDownloader.download("https://files.example/files/free_study/" + free_study_id + "/" + sounds.get(i), folder.getAbsolutePath(), sounds.get(i))
                        .build()
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                completed_download++;
                                // The percentage uses integer division: with three sounds the bar
                                // reads 33, then 66, then 100.
                                progressDialog.setProgress(completed_download * 100 / sounds.size());
                                // The run ends when finished and failed downloads together reach
                                // the sound count. A single failure turns the closing toast into
                                // an error instead of a success.
                                if (completed_download == sounds.size()) {
                                    progressDialog.dismiss();
                                    if (failed_download > 0) {
                                        Toasty.error(ShowFreeStudyActivity.this, "خطایی رخ داده است،\u200c لطفا دوباره تلاش کنید.").show();
                                    } else {
                                        Toasty.success(ShowFreeStudyActivity.this, "فایل های صوتی با موفقیت دانلود شد.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onError(Error error) {
                                // a failed sound counts toward the total, so the dialog closes
                                failed_download++;
                                onDownloadComplete();
                            }
                        });
            }
        }
    }
}
