/*
 * Shows one story as a list of paragraphs and can download the paragraph sounds for offline
 * playback. onCreate reads the story id from the intent extras and queries the local database on
 * an IO thread; onData then receives the story on the main thread, fills the paragraphs list and
 * attaches a StoryParagraphAdapter that shares this activity's mediaPlayer and stories folder.
 * DownloadSound must run only after onData, since it reads story and paragraphs. It saves each
 * sound in a subfolder named after the story id inside the private stories directory, the same
 * path the adapter plays from. onDestroy releases both players.
 */
package ir.quavirel.activity.story;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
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
import ir.quavirel.data.dictionary.DicDatabaseManager;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.LocalDatabaseCallback;
import ir.quavirel.data.local.LocalDatabaseManager;
import ir.quavirel.data.local.LocalDatabaseManagerStoryObserver;
import ir.quavirel.data.local.MainDoa_Impl;
import ir.quavirel.data.local.StoryCallable;
import ir.quavirel.data.model.Paragraph;
import ir.quavirel.data.model.Story;
import ir.quavirel.fragment.story.StoryFragmentRunnable;
import ir.quavirel.util.Methods;
import ir.quavirel.util.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowStoryActivity extends BaseActivity implements LocalDatabaseCallback.GetStory {

    /**
     * Paragraphs of the loaded story; empty until onData runs, and the list DownloadSound collects
     * sound names from.
     */
    public List<Paragraph> paragraphs = new ArrayList<>();


    public TextView story_title;
    /**
     * Created in onData rather than onCreate, so it is null until the database query returns.
     */
    public StoryParagraphAdapter sentenseAdapter;
    public Parcelable recyclerViewState;
    /**
     * Private app directory named stories; sounds live in one subfolder per story id, written by
     * DownloadSound and read by the adapter.
     */
    public File storiesFolder;
    /**
     * Kept so a new DownloadSound run can dismiss the previous dialog and so the download
     * callbacks can update and close it.
     */
    public ProgressDialog progressDialog;

    /**
     * Incremented once per finished or failed sound download of the current DownloadSound run;
     * the progress bar and the completion check compare it with the size of its sounds list.
     * failed_download counts the failed ones.
     */
    public int completed_download = 0, failed_download = 0;

    public DicDatabaseManager dicDatabaseManager;
    public CoordinatorLayout coordinatorLayout;


    public RecyclerView recyclerView;
    /**
     * Player for single paragraphs; handed to the adapter, which drives it, while this activity
     * owns it and releases it in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    public ImageView image_story;
    /**
     * Set in onData; null before that.
     */
    public Story story;
    public MediaPlayer mediaPlayerAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_story);

        Bundle bundle = getIntent().getExtras();
        // The story_id extra is required; Bundle.getInt returns 0 when the key is absent.
        int article_id = bundle.getInt("story_id");
        String image_name = bundle.getString("story_image_name");

        image_story = findViewById(R.id.image_story);
        // The cover is only read from Glide's cache, so an image not cached earlier is not
        // downloaded here and the placeholder stays.
        Glide.with(this)
                .load("https://media.example/files/story/" + article_id + "/" + image_name)
                .placeholder(R.drawable.logo_placeholder_wide)
                .onlyRetrieveFromCache(true)
                .centerCrop()
                .into(image_story);


        story_title = findViewById(R.id.story_title);

        recyclerView = findViewById(R.id.recyclerview);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());

        // load the story from the local database; the result arrives in onData
        LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
        MainDoa_Impl mainDoa = (MainDoa_Impl) LocalDatabase.getInstance(localDatabaseManager.context).maindoa();
        // One bind argument is declared and bound at index 1, since Room query arguments are
        // numbered from 1; the row id is the story_id extra.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM stories WHERE id = ?", 1);
        query.bindLong(1, article_id);
        // The Single runs StoryCallable on an IO thread and delivers on the main thread, so onData
        // may touch views.
        RxRoom.createSingle(new StoryCallable(mainDoa, query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LocalDatabaseManagerStoryObserver(localDatabaseManager, this));

        // Opened here and closed in onPause.
        dicDatabaseManager = new DicDatabaseManager(this);

        mediaPlayer = new MediaPlayer();
        mediaPlayerAll = new MediaPlayer();
        // Both players are marked as media playback before any data source is set on them.
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaPlayerAll.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());


        // getDir creates the directory when needed; DownloadSound rebuilds the same path, so
        // writer and reader agree on where sounds are.
        storiesFolder = getApplicationContext().getDir("stories", Context.MODE_PRIVATE);
    }

    @Override
    public void onData(Story story) {
        this.story = story;
        story_title.setText(story.getDes());
        paragraphs.addAll(story.getParagraphList());
        sentenseAdapter = new StoryParagraphAdapter(this, storiesFolder, mediaPlayer, story, coordinatorLayout);
        sentenseAdapter.paraghraphs.addAll(paragraphs);
        recyclerView.setAdapter(sentenseAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release frees each native player; neither may be used after this, including by the
        // adapter that holds mediaPlayer.
        if (mediaPlayer != null)
            mediaPlayer.release();
        if (mediaPlayerAll != null)
            mediaPlayerAll.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dictionary connection is closed whenever the screen leaves the foreground.
        dicDatabaseManager.close();
    }

    /**
     * Task whose background step only posts StoryFragmentRunnable to the UI thread, passing itself
     * so the runnable can reach owner; the work therefore runs on the main thread.
     */
    public class AsyncCaller extends AsyncTask<Void, Void, Void> {
        /**
         * Explicit reference to the enclosing activity, reachable from the runnable through this
         * task.
         */
        public final ShowStoryActivity owner = ShowStoryActivity.this;

        public AsyncCaller() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // builds the paragraph adapter
            runOnUiThread(new StoryFragmentRunnable(this));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Downloads every paragraph sound of the current story into the story's folder, with progress
     * counted in whole files. Requires onData to have run, since it reads story and paragraphs.
     * Without internet access it shows a non-cancelable dialog instead.
     */
    public final void DownloadSound() {
        if (!Methods.CheckInternetAccess(this)) {
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogRtl);
            materialAlertDialogBuilder.setTitle("توجه");
            materialAlertDialogBuilder.setIcon(R.drawable.ic_icon_warning);
            materialAlertDialogBuilder.setMessage(BaseActivity.Get_Yekan_Message_For_Dialogs(this, "دسترسی به اینترنت برای دانلود فایل های صوتی وجود ندارد."));
            materialAlertDialogBuilder.setCancelable(false);
            materialAlertDialogBuilder.setPositiveButton("خروج", (dialog, which) -> finish());
            // Retry re-enters DownloadSound, which checks connectivity again, so the dialog comes
            // back until access returns or the user leaves.
            materialAlertDialogBuilder.setNegativeButton("تلاش مجدد", (dialog, which) -> {
                dialog.dismiss();
                DownloadSound();
            });
            materialAlertDialogBuilder.show();
        } else {
            // Paragraphs without a sound are skipped, so sounds.size() is the number of downloads
            // and the total the counters are compared with.
            ArrayList<String> sounds = new ArrayList<>();
            for (int i = 0; i < paragraphs.size(); i++) {
                if (paragraphs.get(i).getSound() != null) {
                    sounds.add(paragraphs.get(i).getSound());
                }
            }
            int story_id = story.getId();
            // A dialog left from an earlier run is closed before it is replaced, so only one stays
            // on screen.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(this, R.style.AlertDialogRtl);
            progressDialog.setTitle("دانلود فایل های صوتی");
            progressDialog.setMessage(BaseActivity.Get_Yekan_Message_For_Dialogs(this, "در حال دانلود فایل های صوتی داستان، لطفا صبر کنید..."));
            progressDialog.setIndeterminate(false);
            progressDialog.setIcon(R.drawable.ic_icon_warning);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            // with no sound to download there is nothing to wait for
            if (!sounds.isEmpty()) {
                progressDialog.show();
            }
            // Counters restart for each run so the completion check compares against this run's
            // sounds.
            completed_download = 0;
            failed_download = 0;
            ContextWrapper cw = new ContextWrapper(this);
            File directory = cw.getDir("stories", Context.MODE_PRIVATE);
            File folder = new File(directory, "" + story_id);
            // getDir has already made the stories directory, so a single mkdir for the story
            // subfolder is enough.
            if (!folder.exists()) {
                folder.mkdir();
            }
            for (int i = 0; i < sounds.size(); i++) {
                if (sounds.get(i) != null) {
                    // Each sound is saved under its own name in the story folder, the path
                    // StoryParagraphAdapter later passes to setDataSource.
                    PRDownloader.download("https://storyapp.example/files/story/" + story_id + "/" + sounds.get(i), folder.getAbsolutePath(), sounds.get(i))
                            .build()
                            .setOnProgressListener(progress -> {
                            })
                            .start(new OnDownloadListener() {
                                @Override
                                public void onDownloadComplete() {
                                    completed_download++;
                                    // Progress is whole files, not bytes: with 4 sounds, after 3
                                    // callbacks it is 3 * 100 / 4 = 75 percent; with 3 sounds, one
                                    // callback gives 33 by integer division.
                                    progressDialog.setProgress(completed_download * 100 / sounds.size());
                                    // Equality is reached once every sound has reported, success
                                    // or failure; then the dialog closes and one toast reports the
                                    // run, an error if any download failed and success otherwise.
                                    // With 3 sounds and one failure, the third callback closes the
                                    // dialog and shows the error toast.
                                    if (completed_download == sounds.size()) {
                                        progressDialog.dismiss();
                                        if (failed_download > 0) {
                                            Toasty.error(ShowStoryActivity.this, "خطایی رخ داده است،\u200c لطفا دوباره تلاش کنید.").show();
                                        } else {
                                            Toasty.success(ShowStoryActivity.this, "فایل های صوتی با موفقیت دانلود شد.", Toast.LENGTH_SHORT).show();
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
}
