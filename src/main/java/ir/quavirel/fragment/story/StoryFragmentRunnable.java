/*
 * Bundles fifteen unrelated UI and data actions behind one Runnable. Each constructor records its
 * target and a distinct classId from 0 to 14, and run() switches on the id, casts the target back
 * and performs that action. Some branches only touch views (toasts, hidden panels, adapters or a
 * web page), and those must run on the main thread. Others read or write the local database or
 * start API calls. The Runnable itself carries nothing but the id and target pair.
 */
package ir.quavirel.fragment.story;

import android.database.Cursor;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.freestudy.ShowFreeStudyActivity;
import ir.quavirel.activity.grammar.ShowGrammarContent;
import ir.quavirel.activity.pcontent.ShowPackageContent;
import ir.quavirel.activity.story.ShowStoryActivity;
import ir.quavirel.activity.story.StoryParagraphAdapter;
import ir.quavirel.activity.support.message.BottomSheetMessageSupport;
import ir.quavirel.activity.support.request.BottomSheetRequestSupport;
import ir.quavirel.activity.support.request.SupportActivity;
import ir.quavirel.bottomsheet.BottomSheetDialogBuyPackage;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.LocalDatabaseManager;
import ir.quavirel.data.local.LocalDatabaseManagerLeitnerCategoriesObserver;
import ir.quavirel.data.model.FreeStudyData;
import ir.quavirel.fragment.dictionary.DictionaryFragment;
import ir.quavirel.fragment.freeStudy.BottomSheetTranslateFreeStudy;
import ir.quavirel.fragment.grammar.GrammarListFragment;
import ir.quavirel.fragment.leitner.LeitnerFragment;

import java.util.ArrayList;

// Shared Runnable that performs the action selected by classId on the captured target
public final class StoryFragmentRunnable implements Runnable {
    /**
     * Fixed by whichever constructor was called and never reassigned; run() relies on it matching
     * the target's type.
     */
    public final int classId;
    public final Object target;

    public StoryFragmentRunnable(LeitnerFragment leitnerFragment) {
        this.classId = 13;
        this.target = leitnerFragment;
    }

    public StoryFragmentRunnable(BottomSheetTranslate bottomSheetTranslate) {
        this.classId = 14;
        this.target = bottomSheetTranslate;
    }

    public StoryFragmentRunnable(GrammarListFragment grammarListFragment) {
        this.classId = 12;
        this.target = grammarListFragment;
    }

    public StoryFragmentRunnable(BottomSheetTranslateFreeStudy bottomSheetTranslateFreeStudy) {
        this.classId = 10;
        this.target = bottomSheetTranslateFreeStudy;
    }

    public StoryFragmentRunnable(BottomSheetDialogBuyPackage bottomSheetDialogBuyPackage) {
        this.classId = 8;
        this.target = bottomSheetDialogBuyPackage;
    }

    public StoryFragmentRunnable(BottomSheetRequestSupport bottomSheetRequestSupport) {
        this.classId = 6;
        this.target = bottomSheetRequestSupport;
    }

    public StoryFragmentRunnable(BottomSheetMessageSupport bottomSheetMessageSupport) {
        this.classId = 5;
        this.target = bottomSheetMessageSupport;
    }

    public StoryFragmentRunnable(ShowStoryActivity.AsyncCaller asyncCaller) {
        this.classId = 4;
        this.target = asyncCaller;
    }

    public StoryFragmentRunnable(ShowPackageContent.PackageContentAdapter.ViewHolder viewHolder) {
        this.classId = 3;
        this.target = viewHolder;
    }

    public StoryFragmentRunnable(ShowPackageContent showPackageContent) {
        this.classId = 2;
        this.target = showPackageContent;
    }

    public StoryFragmentRunnable(ShowGrammarContent showGrammarContent) {
        this.classId = 1;
        this.target = showGrammarContent;
    }

    public StoryFragmentRunnable(StoryFragment storyFragment) {
        this.classId = 0;
        this.target = storyFragment;
    }

    public StoryFragmentRunnable(DictionaryFragment dictionaryFragment) {
        this.classId = 9;
        this.target = dictionaryFragment;
    }

    public StoryFragmentRunnable(FreeStudyData freeStudyData) {
        this.classId = 11;
        this.target = freeStudyData;
    }

    public StoryFragmentRunnable(SupportActivity supportActivity) {
        this.classId = 7;
        this.target = supportActivity;
    }

    public final void run() {
        switch (this.classId) {
            // Loads the stories from the local database, with the fragment as the callback.
            case 0:
                App.localDatabaseManager.GetStories((StoryFragment) this.target);
                return;
            case 1:
                ShowGrammarContent showGrammarContent = (ShowGrammarContent) this.target;
                showGrammarContent.SetUpToolBar(showGrammarContent.title);
                // The web view is looked up and configured on each run. It stays hidden here, and
                // the client created with the activity's loading view receives the page load
                // events.
                showGrammarContent.webView = (WebView) showGrammarContent.findViewById(R.id.webView);
                showGrammarContent.webView.setVisibility(View.GONE);
                WebSettings settings = showGrammarContent.webView.getSettings();
                settings.setDefaultTextEncodingName("utf-8");
                settings.setBuiltInZoomControls(true);
                showGrammarContent.webView.getSettings().setJavaScriptEnabled(true);
                // Cached resources are used when present, even if stale, and the network is used
                // only when nothing is cached.
                showGrammarContent.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                showGrammarContent.webView.setWebViewClient(showGrammarContent.new AppWebViewClients(showGrammarContent.loading));
                showGrammarContent.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                // The grammar content is wrapped in a full HTML page. Its style caps image width
                // at the screen, fixes the table layout and applies a bundled font to every
                // element.
                String str = "<!doctype html><html lang=\"fa\"><head><meta charset=\"utf-8\"> <meta name=\"viewport\" content=\"width=device-width,\"><style>@font-face {font-family: 'iran_sans'; src: url('fonts/iran_sans.ttf');}img{max-width:100%!important;height:auto!important;object-fit: contain;}*{font-family: 'iran_sans' !important;} table{width:100%!important;table-layout:fixed} body{ background: rgba(231,231,231,0.72)}</style></head><body>" + showGrammarContent.content + "</body></html>";
                // The asset base URL lets the relative font path in the style resolve inside the
                // app's assets folder.
                showGrammarContent.webView.loadDataWithBaseURL("file:///android_asset/", str, "text/html", "utf-8", (String) null);
                return;
            case 2:
                ShowPackageContent showPackageContent = (ShowPackageContent) this.target;
                // Lets the package be read again. After the success toast, the restart button
                // hides, and the read list becomes an empty one before PrepareProgressbar and the
                // reload by package_id run, with the activity as callback.
                Toasty.success(showPackageContent, "\u067e\u06a9\u06cc\u062c \u062f\u0648\u0628\u0627\u0631\u0647 \u0642\u0627\u0628\u0644 \u0645\u0631\u0648\u0631 \u0627\u0633\u062a.").show();
                showPackageContent.btn_restart.setVisibility(View.GONE);
                showPackageContent.readied_package_content_array = new ArrayList();
                showPackageContent.PrepareProgressbar();
                App.localDatabaseManager.GetPackageContentByPackageId(showPackageContent.package_id, showPackageContent);
                return;
            case 3:
                ((ShowPackageContent.PackageContentAdapter.ViewHolder) this.target).setIsRecyclable(false);
                return;
            case 4:
                ShowStoryActivity.AsyncCaller asyncCaller = (ShowStoryActivity.AsyncCaller) this.target;
                ShowStoryActivity showStoryActivity = asyncCaller.owner;
                // The paragraph adapter is built on the activity reached through the caller's
                // owner. It shares that activity's stories folder, media player, story and layout.
                StoryParagraphAdapter storyParagraphAdapter = new StoryParagraphAdapter(showStoryActivity, showStoryActivity.storiesFolder, showStoryActivity.mediaPlayer, showStoryActivity.story, showStoryActivity.coordinatorLayout);
                showStoryActivity.sentenseAdapter = storyParagraphAdapter;
                storyParagraphAdapter.paraghraphs = showStoryActivity.paragraphs;
                storyParagraphAdapter.notifyDataSetChanged();
                // Stable ids are set before setAdapter because RecyclerView refuses to change that
                // flag once the adapter has registered observers; the notify above reaches no
                // observers yet.
                showStoryActivity.sentenseAdapter.setHasStableIds(true);
                showStoryActivity.recyclerView.setAdapter(showStoryActivity.sentenseAdapter);
                return;
            case 5:
                // requireContext throws when the sheet is detached, so if this runs after
                // dismissal the branch fails rather than skipping the toast.
                Toasty.error(((BottomSheetMessageSupport) this.target).requireContext(), "\u0627\u0631\u0633\u0627\u0644 \u067e\u0627\u0633\u062e \u0628\u0627 \u0634\u06a9\u0633\u062a \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\u060c \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646\u06cc\u062f.", Toast.LENGTH_LONG).show();
                return;
            case 6:
                // Same pattern as case 5, for the request sheet with its own long error message.
                Toasty.error(((BottomSheetRequestSupport) this.target).requireContext(), "\u0627\u0631\u0633\u0627\u0644 \u062a\u06cc\u06a9\u062a \u0628\u0627 \u0634\u06a9\u0633\u062a \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\u060c \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646\u06cc\u062f.", Toast.LENGTH_LONG).show();
                return;
            case 7:
                ((SupportActivity) this.target).startActivity();
                return;
            case 8:
                ((BottomSheetDialogBuyPackage) this.target).panel_buy_all.setVisibility(8);
                return;
            case 9:
                ((DictionaryFragment) this.target).loading_search.setVisibility(View.GONE);
                return;
            case 10:
                // The cast assumes a ShowFreeStudyActivity hosts the sheet. The word is looked up
                // in that activity's dictionary manager, with the sheet as callback.
                ShowFreeStudyActivity showFreeStudyActivity = (ShowFreeStudyActivity) ((BottomSheetTranslateFreeStudy) this.target).getActivity();
                showFreeStudyActivity.dicDatabaseManager.SearchWord(((BottomSheetTranslateFreeStudy) this.target).target_word, (BottomSheetTranslateFreeStudy) this.target);
                return;
            case 11:
                FreeStudyData freeStudyData = (FreeStudyData) this.target;
                // Both inserts are direct DAO calls on whichever thread runs this. Categories are
                // stored before saveCategoryFreeStudyImage is asked for their images.
                LocalDatabase.getInstance(App.mContext).maindoa().insertFreeStudies(freeStudyData.getFreeStudies());
                LocalDatabase.getInstance(App.mContext).maindoa().insertFreeStudyCategories(freeStudyData.getFreeStudyCategories());
                App.apiManager.saveCategoryFreeStudyImage(freeStudyData.getFreeStudyCategories());
                return;
            case 12:
                // Loads the grammar list from the local database, with the fragment as callback.
                App.localDatabaseManager.GetGrammars((GrammarListFragment) this.target);
                return;
            case 13:
                LeitnerFragment leitnerFragment = (LeitnerFragment) this.target;
                ArrayList<Integer> packageIds = new ArrayList<>();
                // Lists the packages that have Leitner entries for the current language, read from
                // the CurrentLangId preference with 0 as fallback. GROUP BY package_id yields one
                // row per package, ordered by state.
                Cursor cursor = App.leitnerDatabase.getReadableDatabase().rawQuery("SELECT DISTINCT * FROM tbl_leitner WHERE lang_id==" + App.prefManager.pref.getInt("CurrentLangId", 0) + " GROUP BY package_id ORDER BY state ASC", null);
                cursor.moveToFirst();
                // For an empty result the count check skips the loop and the fragment gets an
                // empty list.
                if (cursor.getCount() > 0) {
                    while (!cursor.isAfterLast()) {
                        // column 7 holds the package id
                        packageIds.add(cursor.getInt(7));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
                // The package id list is assigned before the category query starts, so it is in
                // place when the observer's result arrives on the main thread.
                leitnerFragment.idAllPackageInLeitner = packageIds;
                LocalDatabaseManager localDatabaseManager = App.localDatabaseManager;
                // Category packages for the same language id are read on the IO scheduler and
                // delivered on the main thread to an observer that holds both the manager and the
                // fragment.
                LocalDatabase.getInstance(localDatabaseManager.context).maindoa()
                        .getCategory_Packages(App.prefManager.pref.getInt("CurrentLangId", 0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LocalDatabaseManagerLeitnerCategoriesObserver(localDatabaseManager, leitnerFragment));
                return;
            default:
                // Same rule as case 10: the sheet's activity must be a ShowStoryActivity. A sheet
                // dismissed within the delay has none and looks nothing up.
                ShowStoryActivity showStoryActivity2 = (ShowStoryActivity) ((BottomSheetTranslate) this.target).getActivity();
                if (showStoryActivity2 != null) {
                    showStoryActivity2.dicDatabaseManager.SearchWord(((BottomSheetTranslate) this.target).target_word, (BottomSheetTranslate) this.target);
                }
                return;
        }
    }
}
