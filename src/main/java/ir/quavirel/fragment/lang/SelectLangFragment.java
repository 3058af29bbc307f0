/*
 * Lets the user pick a learning language from a two-column grid, then prepares that language and
 * makes it the current one. The language list comes from the server when a connectivity check
 * passes. Otherwise, or when the request fails, it comes from the local database. Tapping a row
 * checks three things to decide whether a dictionary archive must be downloaded and unzipped
 * first: the received dictionaries, the locally stored dictionary record and the database file on
 * disk. Entry data is then requested, its images are downloaded with
 * SelectLangFragmentDownloadListener counting them, and dailySentenceImageDownloadFinished saves
 * the language and rebuilds MainActivity. The public fields carry state between these asynchronous
 * steps, so selectedLang must be set by a tap before any of them runs.
 */
package ir.quavirel.fragment.lang;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.data.api.ApiCallBack;
import ir.quavirel.data.api.EntryDataCallback;
import ir.quavirel.data.api.SelectLangCallback;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.LocalDatabaseCallback;
import ir.quavirel.data.local.LocalDatabaseManagerAction;
import ir.quavirel.data.local.LocalDatabaseManagerLangPreparedObserver;
import ir.quavirel.data.model.Dic;
import ir.quavirel.data.model.Lang;
import ir.quavirel.util.Methods;
import ir.quavirel.util.base.BaseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

/**
 * The overridden methods below are entry points that SelectLangCallback, EntryDataCallback and the
 * local database manager call back into, since each of them is handed this fragment.
 */
public class SelectLangFragment extends BaseFragment implements ApiCallBack.SelectLang, LocalDatabaseCallback.SelectLang {

    // widgets
    public LanguageAdapter languageAdapter;
    /**
     * One field is reused for three dialogs in turn: the dictionary download bar, the entry-data
     * spinner and the image-download bar. Each new dialog replaces the reference, so every dismiss
     * acts on the latest one.
     */
    public ProgressDialog progressDialog;
    // vars
    public int completed_download = 0;
    /** Image jobs of the current batch that failed; SelectLangFragmentDownloadListener reports them at the end. */
    public int failed_download = 0;
    /**
     * Set only by a row tap and read by getEntryData's caller, the unzip completion and
     * markSelectedLanguageAsCurrentLanguage, so it is null until the first tap.
     */
    public Lang selectedLang = null;
    /**
     * Filled by the local-data callback. The tap handler searches it by language id, where null
     * means no dictionary is found, and it is stored through AddDics after a successful unzip.
     */
    public List<Dic> receivedDictionaries = null;
    /**
     * Records whether the tapped language had a dictionary in receivedDictionaries at tap time.
     */
    public boolean isDictionaryExist = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_select_lang, container, false);

        // A saved language id above 0 means a language was chosen before, so the toolbar with its
        // title is shown. On the first run the toolbar is hidden.
        if (App.prefManager.pref.getInt("CurrentLangId", 0) > 0) {
            SetUpToolBar(v, "انتخاب زبان");
        } else {
            v.findViewById(R.id.toolbar).setVisibility(View.GONE);
        }

        // Registers prepareLanguageData as the retry action of the request-state panel, so a retry
        // repeats the whole source choice.
        SetUpRequestState(v, () -> prepareLanguageData());

        RecyclerView recyclerViewLanguages = v.findViewById(R.id.recycler_view_langs);
        recyclerViewLanguages.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter starts with an empty list, so the grid shows no rows until setData is called
        // by a data callback.
        languageAdapter = new LanguageAdapter(getActivity());
        recyclerViewLanguages.setAdapter(languageAdapter);

        prepareLanguageData();

        return v;
    }

    /**
     * Picks the data source with a connectivity check. Online, it enqueues getListLangs with a
     * SelectLangCallback that holds this fragment. Offline, it asks the local database manager
     * directly. Either way the result arrives later through a callback, and the loading panel
     * stays visible until that callback changes it.
     */
    public Void prepareLanguageData() {

        // Show Loading
        panel_loading.setVisibility(View.VISIBLE);

        // CHECK INTERNET ACCESS
        boolean checkConnection = Methods.CheckInternetAccess(requireActivity());

        if (checkConnection) {
            // CONNECTION
            App.apiManager.apiService.getListLangs().enqueue(new SelectLangCallback(App.apiManager, this));
        } else {
            // NO CONNECTION
            App.localDatabaseManager.getLangDataFromLocal(this);
        }

        // The Void return type carries no value, so null is the only result.
        return null;
    }

    @Override
    public void Offline() {

        // A dialog may still be open from an earlier download step, so it is closed before the
        // offline panel is shown.
        if (progressDialog != null)
            progressDialog.dismiss();

        ShowOffline();
    }

    @Override
    public void OnFail(String message) {

        if (progressDialog != null)
            progressDialog.dismiss();

        // A failed server request falls back to the stored languages instead of showing an error,
        // so the grid can still be filled.
        App.localDatabaseManager.getLangDataFromLocal(this);
    }

    @Override
    public void LanguageAndDictionaryFetchedFromLocalDatabase(List<Lang> langs, List<Dic> dics) {

        // The request-state panel is switched to success before the list is set, so the grid is
        // visible when rows arrive.
        RequestSuccessState();

        // The dictionaries are kept so the tap handler can find the one whose lang_id matches the
        // tapped language.
        receivedDictionaries = dics;
        languageAdapter.setData(langs);
    }

    @Override
    public void getLangDataFromLocalFailed() {

        // Both sources have failed at this point, so the loading panel is hidden before the dialog
        // appears.
        HideLoading();

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity(), R.style.AlertDialogRtl);
        builder.setIcon(R.drawable.ic_icon_warning);
        builder.setTitle("توجه");
        builder.setMessage("مشکلی در اجرای درخواست پیش آمده است.");
        // The dialog cannot be dismissed by tapping outside it, which forces a choice: retry
        // reruns prepareLanguageData, while the neutral button shows the offline panel with its
        // text line hidden.
        builder.setCancelable(false);
        builder.setPositiveButton("تلاش مجدد", (dialog, which) -> prepareLanguageData());
        builder.setNeutralButton("باشه", (dialog, which) -> {
            dialog.dismiss();
            // SHOW OFFLINE
            panel_loading.setVisibility(View.GONE);
            text_offline.setVisibility(View.GONE);
            panel_offline.setVisibility(View.VISIBLE);
        });
        builder.show();
    }

    /**
     * Downloads a dictionary archive into the temp folder. Completion hands it to
     * downloadAndUnzipDictionary, which extracts it into the databases folder. Only after a
     * successful extraction are the flag, AddDics and getEntryData run for selectedLang. Failures
     * in either stage dismiss the dialog and toast.
     */
    public final void downloadDictionaryDatabase(final Dic items) {
        // remember the dictionary zip name
        App.prefManager.setString("CurrentLangDicZipName", items.getFile());

        File folder = new File("/data/data/ir.quavirel/temp/");
        // mkdir creates only the last folder level, so the app data folder above it must already
        // exist.
        if (!folder.exists()) {
            folder.mkdir();
        }

        File databasesFolder = new File("/data/data/ir.quavirel/databases/");
        if (!databasesFolder.exists()) {
            databasesFolder.mkdir();
        }

        // A name such as "../x.zip" resolves outside the temp folder, so the method returns before
        // any dialog or download starts.
        if (!isInsideDirectory(folder, items.getFile())) {
            return;
        }

        // Loading
        progressDialog = new ProgressDialog(getActivity(), R.style.AlertDialogRtl);
        progressDialog.setTitle("دانلود دیتابیس");
        SpannableString biggerText = Get_Yekan_Message_For_Dialogs(getActivity(), "در حال دانلود دیتابیس دیکشنری، لطفا صبر کنید...");
        progressDialog.setMessage(biggerText);
        progressDialog.setIndeterminate(false);
        progressDialog.setIcon(R.drawable.ic_icon_warning);
        // The horizontal style shows a bar, but the progress listener below ignores updates, so
        // the bar is not advanced during the download.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The file is saved under its own name in the temp folder. The unzip task later joins the
        // same folder and name to find it.
        DownloadRequestBuilder downloadRequest = new DownloadRequestBuilder("https://files.example/files/dictionary/" + items.getFile(), "/data/data/ir.quavirel/temp/", items.getFile());
        DownloadRequest request = downloadRequest.build();
        request.setOnProgressListener(progress -> { });
        request.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // The same dialog is passed to the task, which dismisses it only after extraction
                // ends. The password is applied only if the archive reports itself encrypted.
                new downloadAndUnzipDictionary(getActivity(), progressDialog, () -> {
                    App.prefManager.setBoolean("IsAvailableDicForCurrentLang", true);
                    App.localDatabaseManager.AddDics(receivedDictionaries);
                    // Runs after the unzip succeeds, and reads selectedLang, which the tap set
                    // before the download began.
                    getEntryData(selectedLang.getId());
                }, items.getFile(), "/data/data/ir.quavirel/databases/", "/data/data/ir.quavirel/temp/", "ZIP_PASSWORD_PLACEHOLDER").execute();
            }

            @Override
            public void onError(com.downloader.Error error) {
                // A failed download closes its dialog and is reported as the unzip task does. The
                // dictionary flag set for the tapped language goes back to the current language's.
                App.prefManager.setBoolean("IsAvailableDicForCurrentLang", MainActivity.hasDictionary);
                progressDialog.dismiss();
                Toast.makeText(App.mContext, "Error in Download", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * A null list skips image downloads and goes straight to the finish step. Otherwise the whole
     * batch is posted to the main thread, because it creates and shows dialogs.
     */
    @Override
    public void entryDataReceived(List<String> entryData) {
        if (entryData != null) {
            requireActivity().runOnUiThread(() -> {
                // Download dailySentences
                List<String> jobList = entryData;
                // Each job name is appended to this base address, and the image is saved under the
                // same name in App.FolderName.
                String downloadPath = "https://files.example/files/image/";
                String downloadToPath = App.FolderName + "/";
                // Reset before the loop because SelectLangFragmentDownloadListener compares it with the list
                // size.
                completed_download = 0;
                failed_download = 0;
                // the entry data spinner of getEntryData is closed first
                if (progressDialog != null)
                    progressDialog.dismiss();
                // The new bar is driven by SelectLangFragmentDownloadListener, which sets the
                // percentage as jobs finish.
                progressDialog = new ProgressDialog(getActivity(), R.style.AlertDialogRtl);
                progressDialog.setTitle("دریافت اطلاعات");
                progressDialog.setMessage(Get_Yekan_Message_For_Dialogs(getActivity(), "لطفا صبر کنید... "));
                progressDialog.setIcon(R.drawable.ic_icon_warning);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();

                for (String job : jobList) {
                    if (job == null || !isInsideDirectory(new File(downloadToPath), job)) {
                        // A missing or rejected name is counted as done without downloading, so the
                        // count can still reach the list size and close the dialog.
                        new SelectLangFragmentDownloadListener(this, jobList).onDownloadComplete();
                        continue;
                    }
                    // Every job gets its own listener, but all of them share the fragment counters
                    // and the same list. Whichever listener brings completed_download up to the
                    // list size ends the batch. With 3 jobs, progress goes 33, 66, 100.
                    PRDownloader.download(downloadPath + job, downloadToPath, job).build().start(new SelectLangFragmentDownloadListener(this, jobList));
                }
            });
        } else
            dailySentenceImageDownloadFinished();
    }

    /**
     * Runs once the batch ends, or at once for a null list. It dismisses the dialog, saves
     * selectedLang as current, and on the main thread clears MainActivity.daily_sentence before
     * calling its rebuild steps in order. The host activity must be MainActivity for the casts to
     * work.
     */
    @Override
    public void dailySentenceImageDownloadFinished() {

        // Hide Progress Dialog
        if (progressDialog != null)
            progressDialog.dismiss();

        if (isDictionaryExist) {
            // mark selected lang as current lang
            markSelectedLanguageAsCurrentLanguage();
            getActivity().runOnUiThread(() -> {
                ((MainActivity) getActivity()).daily_sentence = null;
                ((MainActivity) getActivity()).ProcessLeitnerWords();
                ((MainActivity) getActivity()).SetupBottomBar();
                ((MainActivity) getActivity()).ShowBottomBar();
                ((MainActivity) getActivity()).StartTTs();
            });
        } else {
            markSelectedLanguageAsCurrentLanguage();
            requireActivity().runOnUiThread(() -> {
                ((MainActivity) getActivity()).daily_sentence = null;
                ((MainActivity) getActivity()).ProcessLeitnerWords();
                ((MainActivity) getActivity()).SetupBottomBar();
                ((MainActivity) getActivity()).ShowBottomBar();
                ((MainActivity) getActivity()).StartTTs();
            });
        }
    }

    /**
     * The request is enqueued before the spinner is shown. Its callback holds this fragment, and
     * entryDataReceived dismisses this spinner before showing image progress.
     */
    public final void getEntryData(int lang_id) {
        App.apiManager.apiService.get_entry_data(lang_id).enqueue(new EntryDataCallback(App.apiManager, lang_id, getActivity(), this));

        // Loading
        progressDialog = new ProgressDialog(getActivity(), R.style.AlertDialogRtl);
        progressDialog.setTitle("دریافت اطلاعات");
        SpannableString biggerText = Get_Yekan_Message_For_Dialogs(getActivity(), "در حال دریافت اطلاعات پکیج ها، لطفا صبر کنید...");
        progressDialog.setMessage(biggerText);
        progressDialog.setIcon(R.drawable.ic_icon_warning);
        // A spinner is used because no progress is reported while waiting for entry data.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Writes the language image, id and TTS code to preferences. The id is what onCreateView later
     * checks to decide on the toolbar. The database update is subscribed on the io scheduler, so
     * it runs off the main thread and does not block the caller.
     */
    public final void markSelectedLanguageAsCurrentLanguage() {
        // save selected lang
        App.prefManager.setString("CurrentLangImage", selectedLang.getImage());
        App.prefManager.setInt("CurrentLangId", selectedLang.getId());
        App.prefManager.setString("CurrentLangTtsCode", selectedLang.getTts_code());

        // mark the language as prepared in the local database
        new CompletableFromAction(new LocalDatabaseManagerAction(App.localDatabaseManager, selectedLang.getId(), 3))
                .subscribeOn(Schedulers.io())
                .subscribe(new LocalDatabaseManagerLangPreparedObserver(App.localDatabaseManager));
    }

    /**
     * Extracts a downloaded archive off the main thread. doInBackground returns 1 on success and 0
     * on any failure. onPostExecute runs on the main thread and dismisses the dialog in both
     * cases. On success it deletes the temp folder and calls the listener; on failure it restores
     * the dictionary flag and shows a toast.
     */
    public static class downloadAndUnzipDictionary extends AsyncTask<Void, Void, Integer> {

        public interface TaskListener {
            void onTaskFinished();
        }

        /**
         * May be null, so it is checked before it is called.
         */
        public final TaskListener taskListener;
        public Context context;
        public ProgressDialog progressDialog;
        public String FolderPathToSaveZipDownloaded;
        public String _zipFileName;
        public String _final_location;
        public String Password;

        /**
         * Paths are joined by plain concatenation, so the download folder must end with a
         * separator, e.g. "/data/data/ir.quavirel/temp/" + "x.zip".
         */
        public downloadAndUnzipDictionary(Context context, ProgressDialog progressDialog, TaskListener taskListener, String file_in_zip, String final_location, String FolderPathToSaveZipDownloaded, String Password) {
            this.context = context;
            this.progressDialog = progressDialog;
            this.taskListener = taskListener;
            this._zipFileName = file_in_zip;
            this._final_location = final_location;
            this.FolderPathToSaveZipDownloaded = FolderPathToSaveZipDownloaded;
            this.Password = Password;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                String fileWithPath = FolderPathToSaveZipDownloaded + _zipFileName;
                String destinationPath = _final_location;
                String zipFilePassword = Password;

                try {
                    ZipFile zipFile = new ZipFile(fileWithPath);
                    // An unencrypted archive is opened without a password, so the password is
                    // ignored then.
                    if (zipFile.isEncrypted()) {
                        zipFile.setPassword(zipFilePassword);
                    }
                    File destinationDir = new File(destinationPath);
                    // Every entry name is checked before anything is written. One entry like
                    // "../x.db", which resolves outside the databases folder, stops the whole
                    // archive instead of leaving part of it extracted.
                    for (Object header : zipFile.getFileHeaders()) {
                        String entryName = ((FileHeader) header).getFileName();
                        if (!isInsideDirectory(destinationDir, entryName)) {
                            throw new IOException("Zip entry outside of destination: " + entryName);
                        }
                    }
                    // Extraction starts only after every entry has passed the check above.
                    zipFile.extractAll(destinationPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Nothing or only part was extracted, so the task must not report success.
                    return 0;
                }
                // Reached only when extraction finishes without an exception.
                return 1;
            } catch (Exception ex) {
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Only 1 counts as success, and every failure path above returns 0.
            if (result == 1) {
                progressDialog.dismiss();
                // Delete temp directory
                deleteDirectory(new File(FolderPathToSaveZipDownloaded));
                // finished
                if (taskListener != null) {
                    taskListener.onTaskFinished();
                }

                super.onPostExecute(result);
            } else {
                // error: the dictionary flag set for the tapped language goes back to the current
                // language's
                App.prefManager.setBoolean("IsAvailableDicForCurrentLang", MainActivity.hasDictionary);
                progressDialog.dismiss();
                // Any exception while making or showing the toast is ignored, so error reporting
                // cannot crash the task's completion.
                try {
                    Toast toast = Toast.makeText(context, "Error in Download", Toast.LENGTH_SHORT);
                    toast.show();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and links. For example, base
     * "/data/data/ir.quavirel/temp" with name "../x" gives "/data/data/ir.quavirel/x", which
     * returns false. A path equal to the base counts as inside. Any IOException while resolving
     * returns false.
     */
    private static boolean isInsideDirectory(File directory, String name) {
        try {
            String base = directory.getCanonicalPath();
            String target = new File(directory, name).getCanonicalPath();
            // A separator is added before the prefix test so that a sibling such as "temp2" is not
            // taken as inside "temp". A canonical path ends with a separator only at a root, which
            // is why the check is made first.
            return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes the folder's contents depth-first, then the folder itself, and returns only the
     * result of that last delete. Results for the children are ignored. A path that does not exist
     * gives false. If listFiles returns null, as for a plain file or an unreadable folder, it
     * returns true and deletes nothing.
     */
    public static boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();

            if (files == null) {
                return true;
            }

            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }

    // Lang Adapter
    public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

        // vars
        public Context context;
        /**
         * Starts empty, so getItemCount is 0 until setData is called.
         */
        public List<Lang> mData = new ArrayList<>();

        // constructor
        public LanguageAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given list reference rather than a copy, and redraws every row.
         */
        public void setData(List<Lang> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.recycler_view_langs_row, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        /**
         * Each bind sets the name, loads the flag into the row, saves a full-size copy of the
         * flag, and installs the click handler that drives the whole selection flow.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // get data from list
            final Lang lang = mData.get(position);

            // set data
            holder.lang_name_row.setText(lang.getName());

            // The loading drawable shows until the flag image arrives.
            Glide.with(context)
                    .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.loading))
                    .load("https://files.example/files/image/" + lang.getImage())
                    .into(holder.lang_image_row);

            // save flag into local
            Glide.with(SelectLangFragment.this)
                    .asBitmap()
                    .load("https://files.example/files/image/" + lang.getImage())
                    .into(new CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                        // Saves the flag as a JPEG at quality 100 in the app's private imageDir,
                        // which getDir creates if needed, under the language's image name. A name
                        // resolving outside that folder is skipped.
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transitions) {
                            try {
                                ContextWrapper cw = new ContextWrapper(getActivity().getApplicationContext());
                                File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                                String fileName = lang.getImage();
                                if (!isInsideDirectory(directory, fileName)) {
                                    return;
                                }
                                File mypath = new File(directory, fileName);

                                FileOutputStream fos = null;
                                fos = new FileOutputStream(mypath);

                                // Use the compress method on the BitMap object to write image to the OutputStream
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                                fos.flush();
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // The bitmap is only used inside onResourceReady, so there is nothing to
                        // release here.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every later step of the flow reads this field, so it is set before anything
                    // else runs.
                    selectedLang = lang;

                    requireActivity().runOnUiThread(() -> {
                        List<Dic> dics = receivedDictionaries;
                        int lang_id = selectedLang.getId();
                        Dic selecedDic = null;
                        if (dics != null) {
                            // If several dictionaries share the language id, the last match in the
                            // list is kept.
                            for (Dic dic : dics) {
                                if (dic.getLang_id() == lang_id) {
                                    selecedDic = dic;
                                }
                            }
                        }

                        // The stored dictionary record for this language, or null, is compared
                        // below with the server's entry.
                        Dic dicLocalDic = App.localDatabaseManager.getDictionaryByLangIdFromLocal(selectedLang.getId());

                        // read the selected lang from the local database
                        Lang new_lang = null;
                        // Reads the langs row directly through a one-argument Room query. Only the
                        // offline branch uses it, to check isPrepared. new_lang stays null when no
                        // row matches.
                        LocalDatabase database = LocalDatabase.getInstance(App.localDatabaseManager.context);
                        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM langs WHERE id = ?", 1);
                        query.bindLong(1, selectedLang.getId());
                        database.assertNotSuspendingTransaction();
                        Cursor cursor = DBUtil.query(database, query, false, null);
                        try {
                            int idIndex = cursor.getColumnIndexOrThrow("id");
                            int nameIndex = cursor.getColumnIndexOrThrow("name");
                            int imageIndex = cursor.getColumnIndexOrThrow("image");
                            int ttsCodeIndex = cursor.getColumnIndexOrThrow("tts_code");
                            int isPreparedIndex = cursor.getColumnIndexOrThrow("isPrepared");
                            if (cursor.moveToFirst()) {
                                new_lang = new Lang();
                                // A null id column leaves the id null instead of reading 0.
                                new_lang.setId(!cursor.isNull(idIndex) ? Integer.valueOf(cursor.getInt(idIndex)) : null);
                                new_lang.setName(cursor.getString(nameIndex));
                                new_lang.setImage(cursor.getString(imageIndex));
                                new_lang.setTts_code(cursor.getString(ttsCodeIndex));
                                new_lang.setIsPrepared(cursor.getInt(isPreparedIndex));
                            }
                        } finally {
                            // Runs even when a column lookup throws, so the cursor is closed and
                            // the pooled query is released.
                            cursor.close();
                            query.release();
                        }

                        // check internet connection
                        if (Methods.CheckInternetAccess(getActivity())) {
                            // lang selected has dictionary?
                            if (selecedDic == null) {
                                // lang selected doesnt have dictionary
                                App.prefManager.setBoolean("IsAvailableDicForCurrentLang", false);
                                // With no dictionary for the language, the download is skipped and
                                // entry data is requested at once.
                                isDictionaryExist = false;

                                getEntryData(selectedLang.getId());

                            } else {
                                // lang selected has dictionary
                                App.prefManager.setBoolean("IsAvailableDicForCurrentLang", true);
                                isDictionaryExist = true;

                                // A download is needed in three cases: no local record, no
                                // database file on disk, or a local archive name that differs from
                                // the server's. For example, local "en_v1.zip" against server
                                // "en_v2.zip" downloads again. When all three checks pass, entry
                                // data is requested directly.
                                if (dicLocalDic == null) {
                                    // local db has not any dictionary
                                    downloadDictionaryDatabase(selecedDic);
                                } else {
                                    // local db has a dictionary
                                    // does a real dictionary database exist in databases folder?
                                    String dic_name = dicLocalDic.getDbname();
                                    // The file name comes from the local record's dbname, joined
                                    // to the folder the archive is extracted into.
                                    String path = "/data/data/ir.quavirel/databases/" + dic_name;
                                    File file = new File(path);

                                    // A record without its database file counts as missing, so the
                                    // archive is downloaded again.
                                    if (!file.exists()) {
                                        // dictionary database doesnt exist
                                        downloadDictionaryDatabase(selecedDic);
                                    } else {
                                        // dictionary database exists
                                        // is dictionary database up to date?
                                        if (!dicLocalDic.getFile().equals(selecedDic.getFile())) {
                                            // dictionary database is not up to date
                                            downloadDictionaryDatabase(selecedDic);
                                        } else {
                                            // dictionary database is up to date
                                            getEntryData(selectedLang.getId());
                                        }
                                    }
                                }
                            }
                        } else {
                            // Offline, only languages stored locally with isPrepared other than 0
                            // can be chosen.
                            if (new_lang == null || new_lang.getIsPrepared() == 0) {
                                String message = "برای انتخاب این زبان ابتدا باید به اینترنت وصل شوید";
                                ShowDialogMessage(message, "warning");
                            } else {
                                // mark selected lang as current lang
                                markSelectedLanguageAsCurrentLanguage();
                                // This repeats the finish step's activity updates without any
                                // downloads, since the language was prepared earlier.
                                getActivity().runOnUiThread(() -> {
                                    ((MainActivity) getActivity()).daily_sentence = null;
                                    ((MainActivity) getActivity()).ProcessLeitnerWords();
                                    ((MainActivity) getActivity()).SetupBottomBar();
                                    ((MainActivity) getActivity()).ShowBottomBar();
                                    ((MainActivity) getActivity()).StartTTs();
                                });
                            }
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Looks up the row views once at creation, so binding does not search the layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            // Widgets
            public TextView lang_name_row;
            public CircleImageView lang_image_row;
            CardView card_lang_row;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                lang_name_row = (TextView) itemView.findViewById(R.id.lang_name_row);
                lang_image_row = (CircleImageView) itemView.findViewById(R.id.lang_image_row);
                card_lang_row = (CardView) itemView.findViewById(R.id.card_lang_row);
            }
        }
    }
}
