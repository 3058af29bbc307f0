/*
 * Shows the Leitner packages of the current language as a list, with each row counting its
 * finished, due and total cards from tbl_leitner, and a spinner that narrows the list to one
 * category. A database callback delivers the packages and categories and builds both adapters.
 * Spinner touches and selections come back to OnCategorySelected through SpinnerTouchListener and
 * SpinnerSelectionListener. Tapping a row with due cards opens ReviewLeitnerCard when the
 * package's contents are recorded as downloaded. Otherwise it first downloads the package's
 * images, tracking them in the shared progressDialog and the two download counters.
 */
package ir.quavirel.fragment.leitner;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.activity.leitner.ReviewLeitnerCard;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.LocalDatabaseCallback;
import ir.quavirel.data.local.LocalDatabaseManagerAction;
import ir.quavirel.data.model.CategoryPackage;
import ir.quavirel.data.model.Package;
import ir.quavirel.data.model.PackageContent;
import ir.quavirel.data.model.PackageDownloadedContents;
import ir.quavirel.data.model.TargetPacakgeImageContent;
import ir.quavirel.fragment.story.StoryFragmentRunnable;
import ir.quavirel.util.Methods;
import ir.quavirel.util.base.BaseFragment;
import ir.quavirel.util.glide.GlideLocalImageLoader;
import ir.quavirel.util.listener.CategorySelectListener;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LeitnerPage to receive packages and categories, and CategorySelectListener so
 * category choices come back here; the fragment itself holds the state that the adapters, spinner
 * listeners and download callbacks read and write.
 */
@SuppressLint("NonConstantResourceId")
public class LeitnerFragment extends BaseFragment implements LocalDatabaseCallback.LeitnerPage, CategorySelectListener {

    public Spinner category_spinner;
    /**
     * Full package list from the last database callback; the adapter's lists are pointed back at
     * it when category 0 is chosen.
     */
    public List<Package> packages;
    public ArrayList<Integer> idAllPackageInLeitner = new ArrayList<>();
    public RelativeLayout category_selector;
    /**
     * Categories in spinner order; SpinnerSelectionListener turns a selected position into an id
     * through this list, so it must be the same list the spinner adapter shows.
     */
    public List<CategoryPackage> categoryPackages = new ArrayList<>();
    public LeitnerPackageAdapter packageAdapter;
    /**
     * Stays false until the spinner is first touched, so selections the spinner reports on its own
     * when its adapter is set don't filter the list.
     */
    public boolean is_spinner_touched = false;
    public View view;
    public RecyclerView recyclerView;
    /**
     * One dialog shared by all download batches; a new batch dismisses any earlier one before
     * replacing it.
     */
    public ProgressDialog progressDialog;
    /**
     * Downloads of the current batch that have ended, failures included; reset to 0 when a batch
     * starts and compared with the batch size to decide when the dialog closes.
     */
    public int completed_download = 0;
    /** Downloads of the current batch that failed; reported once the batch ends. */
    public int failed_download = 0;
    public LinearLayout empty_view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_leitner, container, false);

        category_spinner = view.findViewById(R.id.category_spinner);
        category_selector = view.findViewById(R.id.category_selector);
        recyclerView = view.findViewById(R.id.recycler_view_package_list);
        empty_view = view.findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Posts a StoryFragmentRunnable to run about 120 ms later on the thread that creates the
        // view.
        new Handler().postDelayed(new StoryFragmentRunnable(this), 120);
        return view;

    }


    @Override
    public void OnMyDatabaseCallback_Packages_ForLeitnerPage(List<Package> packages, List<CategoryPackage> categoryPackages) {
        // Rebuilds both adapters from the delivered lists on every call; skipped when the fragment
        // has no activity, since the adapters need it as their context.
        if (getActivity() != null) {

            // An empty package list shows the empty view and hides both the list and the category
            // selector.
            if (packages.size() > 0) {
                empty_view.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                category_selector.setVisibility(View.VISIBLE);
            } else {
                empty_view.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                category_selector.setVisibility(View.GONE);
            }
            CustomAdapter customAdapter = new CustomAdapter(getActivity(), categoryPackages);
            category_spinner.setAdapter(customAdapter);
            // The touch listener only raises is_spinner_touched, which the selection listener
            // checks before it filters anything.
            category_spinner.setOnTouchListener(new SpinnerTouchListener(this));
            category_spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
            // Stored alongside the new adapter so that OnCategorySelected and the spinner listener
            // read the same lists the views show.
            this.packages = packages;
            this.categoryPackages = categoryPackages;
            this.packageAdapter = new LeitnerPackageAdapter(getActivity(), this, packages);
            recyclerView.setAdapter(this.packageAdapter);
            this.packageAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void OnCategorySelected(int category_id, int clicked_spinner
            , boolean show_all_categories) {
        // Category 0 stands for all packages, so both adapter lists are pointed back at the full
        // list. Any other id runs the adapter's filter, which replaces FilteredData
        // asynchronously. In both cases the spinner is then moved to the chosen position.
        if (category_id == 0) {
            packageAdapter.FilteredData = packageAdapter.mData = packages;
            packageAdapter.notifyDataSetChanged();

        } else {
            packageAdapter.getFilter().filter(String.valueOf(category_id));

        }
        category_spinner.setSelection(clicked_spinner);
    }

    /**
     * Keeps mData as the unfiltered source and FilteredData as the rows shown; both start as the
     * same list, and filtering only ever replaces FilteredData.
     */
    public class LeitnerPackageAdapter extends RecyclerView.Adapter {
        public List<Package> mData = new ArrayList<>();
        public Context context;
        public List<Package> FilteredData;

        public LeitnerPackageAdapter(Context context, CategorySelectListener itemClickListener, List<Package> mData) {
            this.context = context;
            this.mData = mData;
            this.FilteredData = mData;
        }


        // total number of rows
        @Override
        public int getItemCount() {
            return FilteredData.size();
        }


        // inflates the row layout from xml when needed
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.recycler_view_leitner_pacakge_row, parent, false);
            return new LeitnerFragment.LeitnerPackageAdapter.ViewHolder(view);
        }

        // binds the package data and leitner counts to each row
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hold, @SuppressLint("RecyclerView") final int listPosition) {
            // Each bind runs its counting queries synchronously on the calling thread against the
            // readable leitner database. Each query is limited to this package and to the language
            // stored under CurrentLangId, which is 0 when unset.
            ViewHolder holder = (ViewHolder) hold;
            Package item = FilteredData.get(listPosition);
            holder.package_name.setText(item.getName());
            Cursor cursor_toadyTime = App.leitnerDatabase.getReadableDatabase()
                    .rawQuery("SELECT * FROM tbl_leitner WHERE "
                            + "state != 2 AND "
                            + "package_id==" + item.getId() + " AND "
                            + "lang_id==" + App.prefManager.pref.getInt("CurrentLangId", 0), null);
            cursor_toadyTime.moveToFirst();
            cursor_toadyTime.getCount();
            cursor_toadyTime.close();

            // Cards in state 2 count as finished.
            Cursor cursor_finished = App.leitnerDatabase.getReadableDatabase()
                    .rawQuery("SELECT * FROM tbl_leitner WHERE "
                            + "state = 2 AND "
                            + "package_id==" + item.getId() + " AND "
                            + "lang_id==" + App.prefManager.pref.getInt("CurrentLangId", 0) + " ORDER BY id DESC", null);
            cursor_finished.moveToFirst();
            int count_finished = cursor_finished.getCount();
            cursor_finished.close();

            // Cards in state 0 are the ones due for review; their count drives the bell and
            // decides whether a tap opens the review.
            Cursor cursor_todayTime = App.leitnerDatabase.getReadableDatabase()
                    .rawQuery("SELECT * FROM tbl_leitner WHERE "
                            + "state = 0 AND "
                            + "package_id==" + item.getId() + " AND "
                            + "lang_id==" + App.prefManager.pref.getInt("CurrentLangId", 0) + " ORDER BY id DESC", null);
            cursor_todayTime.moveToFirst();
            int count_todayTime = cursor_todayTime.getCount();
            cursor_todayTime.close();

            // All cards of the package in any state. A package with no cards gives 0 == 0 with the
            // finished count and is therefore shown as complete.
            Cursor cursor_all = App.leitnerDatabase.getReadableDatabase()
                    .rawQuery("SELECT * FROM tbl_leitner WHERE "
                            + "package_id==" + item.getId() + " AND "
                            + "lang_id==" + App.prefManager.pref.getInt("CurrentLangId", 0) + " ORDER BY id DESC", null);
            cursor_all.moveToFirst();
            int count_all = cursor_all.getCount();
            cursor_all.close();


            // The counts are concatenated into strings so that setText receives text rather than
            // an int it would read as a resource id.
            holder.count_finished.setText("" + count_finished);
            holder.count_all.setText("" + count_all);
            // A complete package gets the check icon shifted by 20 px of left padding and a card
            // dimmed to 0.7 alpha.
            if (count_all == count_finished) {
                holder.image_back_package.setImageResource(R.drawable.ic_check);
                holder.image_back_package.setPadding(20, 0, 0, 0);
                holder.card_leitner.setAlpha(0.7F);
            } else {
                // A recycled row may still carry a finished package's padding and dimming.
                holder.image_back_package.setPadding(0, 0, 0, 0);
                holder.card_leitner.setAlpha(1F);
                // Packages without an image name get a built-in picture chosen by row position:
                // position 0 gives p2, position 1 gives p1, and later positions go through the
                // modulo checks below.
                if (item.getImage() == null || item.getImage().equals("")) {
                    if (listPosition == 0)
                        holder.image_back_package.setImageResource(R.drawable.p2);
                    else if (listPosition == 1)
                        holder.image_back_package.setImageResource(R.drawable.p1);
                    else {

                        // Later matches override earlier ones. Position 6 gives p3 (÷2 then ÷3),
                        // 12 gives p2, and 20 gives p5. A position matching none, e.g. 7, gives p1.
                        holder.image_back_package.setImageResource(R.drawable.p1);
                        if (listPosition % 2 == 0) {
                            holder.image_back_package.setImageResource(R.drawable.p4);
                        }
                        if (listPosition % 3 == 0) {
                            holder.image_back_package.setImageResource(R.drawable.p3);
                        }
                        if (listPosition % 4 == 0) {
                            holder.image_back_package.setImageResource(R.drawable.p2);
                        }
                        if (listPosition % 5 == 0) {
                            holder.image_back_package.setImageResource(R.drawable.p5);
                        }
                    }
                } else
                    new GlideLocalImageLoader(holder.image_back_package).load("https://media.example/files/image/package/" + item.getImage(), item.getImage());
            }

            // Rows with due cards show the bell and circle, the due count and a shake animation.
            // Other rows hide both, which also clears them from a recycled row.
            if (count_todayTime > 0) {
                holder.notify_bell.setVisibility(View.VISIBLE);
                holder.notify_circle.setVisibility(View.VISIBLE);
                holder.count_ready.setText("" + count_todayTime);
                Animation a = AnimationUtils.loadAnimation(context, R.anim.shakeanimation);//Animation Loading
                holder.notify_bell.setAnimation(a);
            } else {
                holder.notify_bell.setVisibility(View.GONE);
                holder.notify_circle.setVisibility(View.GONE);
            }

            // The listener captures this bind's counts, so a tap acts on the numbers from the last
            // bind without querying again. A complete package gets only a warning, a package with
            // due cards goes to review or download, and any other package gets a not-yet-due
            // warning.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (count_all == count_finished) {
                        ShowDialogMessage("تمامی لغات این پکیج یاد گرفته شده اند.", "warning");

                    } else if (count_todayTime > 0) {
                        // Checked again at tap time because the fragment may have been detached
                        // since the row was bound.
                        if (getActivity() != null) {

                            // The lookup runs on the io scheduler and reports on the main thread,
                            // so both callbacks may touch views and start activities.
                            LocalDatabase.getInstance(context).maindoa().checkIfPackageContentDownloaded(item.getId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DisposableSingleObserver<PackageDownloadedContents>() {
                                        @Override
                                        public void onSuccess(@NotNull PackageDownloadedContents packageDownloadedContents) {

                                            // Request code 22222 identifies this screen's result
                                            // in MainActivity. Nothing opens once the user has left.
                                            MainActivity m = (MainActivity) getActivity();
                                            if (m == null) {
                                                return;
                                            }
                                            Intent intent = new Intent(m, ReviewLeitnerCard.class);
                                            intent.putExtra("id", item.getId());
                                            m.startActivityForResult(intent, 22222);
                                            // Replaces the default activity transition with the
                                            // enter and exit animations; it has to follow
                                            // startActivityForResult to apply to that transition.
                                            m.overridePendingTransition(R.anim.enter, R.anim.exit);
                                        }

                                        @Override
                                        public void onError(@NotNull Throwable e) {

                                            // An error from the downloaded-contents lookup is
                                            // taken to mean the images are not on the device yet,
                                            // so they are fetched again, which needs a connection.
                                            if (Methods.CheckInternetAccess(context)) {
                                                // Reads the package's contents from the local
                                                // database, again off the main thread, to learn
                                                // which image files its cards need.
                                                LocalDatabase.getInstance(App.mContext).maindoa()
                                                        .getPackageContentByPackageId(item.getId())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new DisposableSingleObserver<List<PackageContent>>() {
                                                            @Override
                                                            public void onSuccess(@NotNull List<PackageContent> package_contents) {
                                                                // An empty content list ends here, with no dialog
                                                                // shown and nothing recorded.
                                                                if (package_contents.size() > 0) {
                                                                    // Each content can add two entries, its back and
                                                                    // front image, each paired with the content's id in
                                                                    // the package_id field. For example, content 5 with
                                                                    // both images and content 6 with only a front image
                                                                    // give three entries.
                                                                    final List<TargetPacakgeImageContent> image_names = new ArrayList<TargetPacakgeImageContent>();
                                                                    for (int ii = 0; ii < package_contents.size(); ii++) {
                                                                        if (package_contents.get(ii).getImage_b() != null) {
                                                                            image_names.add(new TargetPacakgeImageContent(package_contents.get(ii).getImage_b(), package_contents.get(ii).getId()));
                                                                        }
                                                                        if (package_contents.get(ii).getImage_f() != null) {
                                                                            image_names.add(new TargetPacakgeImageContent(package_contents.get(ii).getImage_f(), package_contents.get(ii).getId()));
                                                                        }
                                                                    }

                                                                    // Any dialog left from an earlier batch is dismissed
                                                                    // before the field is pointed at the new one, since
                                                                    // afterwards nothing could reach it.
                                                                    if (progressDialog != null) {
                                                                        progressDialog.dismiss();
                                                                    }
                                                                    // Both counters restart at 0 before any download of
                                                                    // this batch can report.
                                                                    completed_download = 0;
                                                                    failed_download = 0;
                                                                    progressDialog = new ProgressDialog(context, R.style.AlertDialogRtl);
                                                                    progressDialog.setTitle("دانلود تصاویر");
                                                                    progressDialog.setMessage(Get_Yekan_Message_For_Dialogs(context, "در حال دانلود تصاویر پکیج، لطفا صبر کنید..."));
                                                                    progressDialog.setIndeterminate(false);
                                                                    progressDialog.setIcon(R.drawable.ic_icon_warning);
                                                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                                                    // The dialog can't be cancelled, so it stays until
                                                                    // the last download of the batch reports or the
                                                                    // empty case below closes it.
                                                                    progressDialog.setCancelable(false);
                                                                    progressDialog.show();
                                                                    // With no image to download nothing
                                                                    // would close it, so it closes here and
                                                                    // the package is recorded as ready.
                                                                    if (image_names.isEmpty()) {
                                                                        progressDialog.dismiss();
                                                                        new CompletableFromAction(new LocalDatabaseManagerAction(App.localDatabaseManager, item.getId(), 1))
                                                                                .subscribeOn(Schedulers.io()).subscribe();
                                                                    }

                                                                    // Every download is started at once, and the
                                                                    // listeners count their endings in whatever order
                                                                    // they arrive.
                                                                    for (int i = 0; i < image_names.size(); i++) {
                                                                        if (image_names.get(i).image != null) {
                                                                            String picUrl = "https://media.example/files/image/package/" + image_names.get(i).image;
                                                                            String dir_path = context.getDir("imageDir", Context.MODE_PRIVATE).getAbsolutePath();
                                                                            // Each file goes into the app's private imageDir,
                                                                            // named from the package id, content id and image
                                                                            // name joined by underscores, for example 12_5_a.png
                                                                            // for package 12 and content 5. Progress ticks are
                                                                            // ignored, so the bar moves only when a file ends.
                                                                            PRDownloader.download(picUrl, dir_path, item.getId() + "_" + image_names.get(i).package_id + "_" + image_names.get(i).image)
                                                                                    .build()
                                                                                    .setOnProgressListener(EmptyProgressListener.INSTANCE)
                                                                                    .start(new OnDownloadListener() {
                                                                                        @Override
                                                                                        public void onDownloadComplete() {
                                                                                            completed_download++;
                                                                                            // Progress is the integer percentage of ended files:
                                                                                            // with 3 images it reads 33, 66 and then 100 (300 /
                                                                                            // 3).
                                                                                            progressDialog.setProgress((completed_download * 100) / image_names.size());
                                                                                            // The dialog closes only when every started download
                                                                                            // has completed or failed; any failure is reported.
                                                                                            if (completed_download == image_names.size()) {
                                                                                                progressDialog.dismiss();
                                                                                                // A single failure in the batch leaves the package
                                                                                                // unrecorded and shows an error toast, so the next
                                                                                                // tap downloads everything again.
                                                                                                if (failed_download > 0) {
                                                                                                    Toasty.error(context, "خطایی رخ داده است،\u200c لطفا دوباره تلاش کنید.").show();
                                                                                                } else {
                                                                                                    // Recorded as the package page does, so the next
                                                                                                    // tap opens the review instead of downloading again.
                                                                                                    new CompletableFromAction(new LocalDatabaseManagerAction(App.localDatabaseManager, item.getId(), 1))
                                                                                                            .subscribeOn(Schedulers.io()).subscribe();
                                                                                                }
                                                                                            }
                                                                                        }

                                                                                        @Override
                                                                                        public void onError(com.downloader.Error error) {
                                                                                            // A failed download is counted too, so the dialog still closes.
                                                                                            failed_download++;
                                                                                            onDownloadComplete();
                                                                                        }
                                                                                    });
                                                                        }
                                                                    }
                                                                }


                                                            }

                                                            @Override
                                                            public void onError(@NotNull Throwable e) {

                                                            }
                                                        });


                                            } else {
                                                // Without a connection only a notice appears, and
                                                // its one button closes it through the shared
                                                // DismissDialogListener.
                                                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(context, R.style.AlertDialogRtl);
                                                builder.setTitle("توجه").setCancelable(false).setIcon(R.drawable.ic_icon_warning).setMessage(Get_Yekan_Message_For_Dialogs(context, "نیاز است تا به اینترنت وصل باشید تا اطلاعات یک بار دیگر دانلود شود."))
                                                        .setPositiveButton("باشه", DismissDialogListener.INSTANCE).show();
                                            }
                                        }
                                    });
                        }
                    } else {
                        // Reached when the package is not complete and has no card in state 0.
                        ShowDialogMessage("هنوز نوبت مرور نرسیده است.", "warning");
                    }
                }
            });
        }


        // stores and recycles views as they are scrolled off screen
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ConstraintLayout card_leitner;
            public ImageView notify_circle, image_back_package, notify_bell;
            public TextView package_name, count_ready, count_finished, count_all;

            /**
             * The row's views are looked up once when the row is inflated and reused on every
             * later bind of that row.
             */
            public ViewHolder(final View itemView) {
                super(itemView);
                card_leitner = itemView.findViewById(R.id.card_leitner);
                package_name = itemView.findViewById(R.id.package_title);
                count_ready = itemView.findViewById(R.id.count_ready);
                count_finished = itemView.findViewById(R.id.count_finished);
                count_all = itemView.findViewById(R.id.count_all);
                image_back_package = itemView.findViewById(R.id.image_back_package);
                notify_circle = itemView.findViewById(R.id.notify_circle);
                notify_bell = itemView.findViewById(R.id.notify_bell);
            }
        }

        /**
         * Builds a new Filter on each call. The constraint must be a category id written in
         * decimal, as OnCategorySelected passes it; other text makes parseInt throw. Matching
         * always starts from mData, so choosing one category after another never narrows an
         * already filtered list.
         */
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String query = constraint.toString();
                    int category_id = Integer.parseInt(query);
                    ArrayList<Package> filter = new ArrayList<>();
                    for (Package wp : mData) {
                        if (wp.getCategory_package_id() == category_id)
                            filter.add(wp);
                    }
                    // Runs on the filter's worker thread, so the shown list is left to
                    // publishResults, which sets FilteredData on the main thread.
                    FilterResults results = new FilterResults();
                    results.values = filter;
                    return results;
                }


                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Only the shown list is replaced; mData keeps the full source for the next
                    // filter.
                    FilteredData = (ArrayList<Package>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

    }

    /**
     * Feeds the category spinner with rows that show only the category name. Positions line up
     * with categoryPackages, which SpinnerSelectionListener relies on to find the chosen id.
     */
    public class CustomAdapter extends BaseAdapter {
        public Context context;
        public List<CategoryPackage> categoryPackages = new ArrayList<>();

        public CustomAdapter(Context context, List<CategoryPackage> list) {
            this.context = context;
            this.categoryPackages = list;
        }


        @Override
        public int getCount() {
            return categoryPackages.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            @SuppressLint("ViewHolder") View views = LayoutInflater.from(context).inflate(R.layout.list_item_category_packages, null);
            TextView name = views.findViewById(R.id.title_item);
            name.setText(categoryPackages.get(i).getName());
            return views;
        }
    }
}
