/*
 * Robolectric tests of choosing a study language and using its dictionary. Each test starts the
 * main activity through the base class and drives the language screen, home banners and dictionary
 * tab by clicking their views. It then checks preferences, rows in the local database and files on
 * disk. Conditions that settle asynchronously are awaited with waitFor before anything is
 * asserted. ReadingTest reuses the static helpers count, row, stories and text through static
 * imports, so their signatures are relied on there.
 */
package ir.quavirel.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mancj.materialsearchbar.MaterialSearchBar;

import ir.quavirel.App;
import ir.quavirel.AppTestBase;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.activity.story.ShowStoryActivity;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.fragment.dictionary.DictionaryFragment;
import ir.quavirel.fragment.home.HomeFragment;
import ir.quavirel.fragment.lang.SelectLangFragment;
import ir.quavirel.fragment.story.BottomSheetTranslate;
import ir.quavirel.fragment.story.StoryFragment;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.AppServer;

/** Issue 7: choosing a language, its dictionary, looking words up. */
public class LanguageDictionaryTest extends AppTestBase {

    /**
     * Runs a query that yields one value and returns the first column of its first row, as with
     * COUNT(*) or a single field. moveToFirst's result is not checked, so the query must return at
     * least one row or getLong throws. The cursor is closed by try-with-resources either way.
     */
    static long count(String sql) {
        try (Cursor c = LocalDatabase.getInstance(App.mContext).getOpenHelper().getReadableDatabase().query(sql)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /**
     * RecyclerView binds view holders lazily, so this waits until the position has a holder before
     * returning its item view. The lookup is repeated because the lambda cannot hand out what it
     * found.
     */
    static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the text of the TextView with the given id inside view as a plain String; the view
     * must exist and be a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Home's story banner; returns the story list once it is filled. */
    static RecyclerView stories(MainActivity activity) {
        ((HomeFragment) activity.getTopFragment()).story_banner.performClick();
        // The fragment switch and the adapter being set are separate steps, so both are awaited
        // before the list is returned.
        waitFor(() -> activity.getTopFragment() instanceof StoryFragment
                && ((StoryFragment) activity.getTopFragment()).recyclerView.getAdapter() != null);
        return ((StoryFragment) activity.getTopFragment()).recyclerView;
    }

    @Test
    public void choosingLanguageWithDictionaryDownloadsItAndStoresEntryData() {
        // Language 1 is the English entry in the stub server's data, which comes with a
        // dictionary.
        startWithLanguage(1);

        // These preferences are copied from the chosen language's row: its flag image, its TTS
        // code and whether it has a dictionary.
        assertEquals("flag_en.png", App.prefManager.pref.getString("CurrentLangImage", null));
        assertEquals("en", App.prefManager.pref.getString("CurrentLangTtsCode", null));
        assertTrue(App.prefManager.pref.getBoolean("IsAvailableDicForCurrentLang", false));
        assertTrue(MainActivity.hasDictionary);
        // the dictionary is recorded only once its zip was downloaded and unzipped
        assertEquals(1, count("SELECT COUNT(*) FROM dics WHERE dbname = 'dic_en.db'"));
        // Opens the extracted dictionary file read-only, straight from the app's databases folder,
        // to prove the unzip produced a usable words table.
        try (SQLiteDatabase dic = SQLiteDatabase.openDatabase("/data/data/ir.quavirel/databases/dic_en.db", null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = dic.rawQuery("SELECT translate FROM words WHERE origin = 'cat'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("گربه", c.getString(0));
        }
        // Each content table must hold at least one row for language 1. The table name is the
        // assertion message, so a failure names the empty table.
        for (String table : new String[]{"sentence", "grammars", "packages", "stories", "free_studies", "free_study_categories"}) {
            assertTrue(table, count("SELECT COUNT(*) FROM " + table + " WHERE lang_id = 1") > 0);
        }
        // isPrepared is 1 once the language's dictionary and entry data have been stored.
        assertEquals(1, count("SELECT isPrepared FROM langs WHERE id = 1"));
        // The daily sentence image for sentence 11 is downloaded into App.FolderName as part of
        // preparing the language.
        assertTrue(new File(App.FolderName, "sentence_11.png").exists());
    }

    /** Waits for the language screen to list both languages; taps language langId. */
    static SelectLangFragment tapLanguage(MainActivity activity, int langId) {
        // The order of the two languages in the adapter is not fixed by the test. If the first
        // item's id equals langId, row 0 is tapped; otherwise row 1 is.
        waitFor(() -> activity.getTopFragment() instanceof SelectLangFragment
                && ((SelectLangFragment) activity.getTopFragment()).languageAdapter.getItemCount() == 2);
        SelectLangFragment fragment = (SelectLangFragment) activity.getTopFragment();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view_langs);
        row(list, fragment.languageAdapter.mData.get(0).getId() == langId ? 0 : 1).performClick();
        return fragment;
    }

    /** With language 1 chosen, goes offline and opens the language screen, which lists both languages. */
    static MainActivity offlineLanguageScreen() {
        // Language 1 is prepared while online, so it is the one that must stay selectable once
        // offline.
        MainActivity activity = startWithLanguage(1);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the shadow ConnectivityManager reports the device as
        // offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        // Opens the language screen directly, without going through a home view.
        activity.LoadSelectLangFragment();
        waitFor(() -> activity.getTopFragment() instanceof SelectLangFragment
                && ((SelectLangFragment) activity.getTopFragment()).languageAdapter.getItemCount() == 2);
        return activity;
    }

    /**
     * Marks the first launch as done and builds MainActivity with no language chosen. Callers
     * expect it to open on the language screen.
     */
    static MainActivity firstStart() {
        App.prefManager.setBoolean("IsFirstLunch", false);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void failedDownloadsCloseTheirDialogAndAreReported() {
        // the dictionary cannot be fetched: nothing is chosen and the tap can be made again
        AppServer.fail("/files/dictionary/", 404);
        MainActivity activity = firstStart();
        SelectLangFragment fragment = tapLanguage(activity, 1);
        waitFor(() -> "Error in Download".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fragment.progressDialog.isShowing());
        // CurrentLangId keeps its default of 0, meaning no language was chosen.
        assertEquals(0, App.prefManager.pref.getInt("CurrentLangId", 0));
        assertFalse(App.prefManager.pref.getBoolean("IsAvailableDicForCurrentLang", false));

        // the daily sentences' images cannot be fetched: the language is still chosen, the failure reported
        AppServer.fail("/files/image/sentence", 0);
        // Clears earlier toasts so the following check can only see the toast from this second
        // attempt.
        ShadowToast.reset();
        tapLanguage(activity, 1);
        // The language is chosen and home opens even though an image failed, showing that image
        // errors do not block selection.
        waitFor(() -> App.prefManager.pref.getInt("CurrentLangId", 0) == 1 && activity.getTopFragment() instanceof HomeFragment);
        assertEquals("Error in Download", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(App.FolderName, "sentence_11.png").exists());
    }

    @Test
    public void dictionaryThatCannotBeUnzippedIsNotRecorded() throws Exception {
        // where the database goes a folder with a file in it stands, so the zip cannot be extracted
        File db = new File("/data/data/ir.quavirel/databases/dic_en.db");
        // A directory with a file inside stands where the database goes. delete() cannot remove a
        // non-empty directory, so this file is what makes the extraction fail.
        db.delete();
        assertTrue(db.mkdirs());
        try {
            assertTrue(new File(db, "x").createNewFile());
            SelectLangFragment fragment = tapLanguage(firstStart(), 1);
            waitFor(() -> "Error in Download".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(fragment.progressDialog.isShowing());
            // No dics row means the dictionary counts only after a successful extraction, not just
            // a download.
            assertEquals(0, count("SELECT COUNT(*) FROM dics"));
            assertEquals(0, App.prefManager.pref.getInt("CurrentLangId", 0));
            assertFalse(App.prefManager.pref.getBoolean("IsAvailableDicForCurrentLang", false));
        } finally {
            // The child file is deleted before its folder because File.delete fails on a non-empty
            // directory. A leftover folder would break later tests that unzip the dictionary.
            new File(db, "x").delete();
            db.delete();
        }
    }

    @Test
    public void entryDataErrorStatusEndsTheWaitAsAFailedRequestDoes() {
        // Entry data for language 2 is answered with status 500 instead of failing at the network
        // level.
        AppServer.fail("/api/get_entry_data", 500);
        startWithLanguage(2);
        // Every dialog shown during the run is checked, so a ProgressDialog left open by the 500
        // reply fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void switchingToLanguageWithoutDictionaryDropsTheDictionaryTab() {
        MainActivity activity = startWithLanguage(1);
        ((HomeFragment) activity.getTopFragment()).lang_image.performClick();
        waitFor(() -> activity.getTopFragment() instanceof SelectLangFragment
                && ((SelectLangFragment) activity.getTopFragment()).languageAdapter.getItemCount() == 2);
        SelectLangFragment.LanguageAdapter adapter = ((SelectLangFragment) activity.getTopFragment()).languageAdapter;
        RecyclerView list = activity.getTopFragment().getView().findViewById(R.id.recycler_view_langs);
        // Picks the row for language 2 with the same first-id comparison that tapLanguage uses.
        row(list, adapter.mData.get(0).getId() == 2 ? 0 : 1).performClick();
        waitFor(() -> App.prefManager.pref.getInt("CurrentLangId", 0) == 2 && activity.getTopFragment() instanceof HomeFragment);

        assertEquals("de", App.prefManager.pref.getString("CurrentLangTtsCode", null));
        assertFalse(App.prefManager.pref.getBoolean("IsAvailableDicForCurrentLang", true));
        // Language 2 has no dictionary, so the bottom bar is rebuilt with three tabs and without
        // the dictionary tab.
        assertEquals(3, activity.bottomBar.getTabCount());
        assertNull(activity.bottomBar.getTabWithId(R.id.tab_dictionary));
        // Stories for language 2 are stored even though that language has no dictionary.
        assertTrue(count("SELECT COUNT(*) FROM stories WHERE lang_id = 2") > 0);
    }

    @Test
    public void dictionarySearchListsHeldWordsWithTranslationAndNothingForOthers() {
        MainActivity activity = startWithLanguage(1);
        activity.bottomBar.getTabWithId(R.id.tab_dictionary).performClick();
        waitFor(() -> activity.getTopFragment() instanceof DictionaryFragment && activity.getTopFragment().getView() != null);
        MaterialSearchBar searchBar = activity.getTopFragment().getView().findViewById(R.id.searchBar);
        // The suggestions list is taken as the search bar's second child, which depends on
        // MaterialSearchBar's own layout.
        RecyclerView suggestions = (RecyclerView) searchBar.getChildAt(1);

        View loading = activity.getTopFragment().getView().findViewById(R.id.loading_search);
        searchBar.setText("xyz");
        // The loading view is shown as soon as the text changes, before the lookup has run.
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> loading.getVisibility() == View.GONE);
        // A word missing from the dictionary hides the loading view, shows a toast and fills no
        // suggestions.
        assertTrue(ShadowToast.getLatestToast() != null);
        assertTrue(suggestions.getAdapter() == null || suggestions.getAdapter().getItemCount() == 0);

        searchBar.setText("book");
        // The prefix "book" matches two words in the stub dictionary, listed in the order book and
        // then bookshop.
        waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getItemCount() == 2);
        View first = row(suggestions, 0);
        assertEquals("book", text(first, R.id.title));
        assertEquals("کتاب", text(first, R.id.subtitle));
        assertEquals("bookshop", text(row(suggestions, 1), R.id.title));

        first.performClick();
        // Tapping a suggestion adds the word sheet to the dictionary fragment's child fragment
        // manager under the tag "tag".
        waitFor(() -> activity.getTopFragment().getChildFragmentManager().findFragmentByTag("tag") != null);
        View sheet = activity.getTopFragment().getChildFragmentManager().findFragmentByTag("tag").getView();
        assertEquals("book", text(sheet, R.id.dictionary_origin));
        assertEquals("کتاب", text(sheet, R.id.dictionary_translate));
    }

    @Test
    public void tappingWordInStoryShowsItsTranslation() {
        MainActivity activity = startWithLanguage(1);
        row(stories(activity), 0).performClick();
        // The row click only records the intent; the test builds ShowStoryActivity from it itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ShowStoryActivity story = Robolectric.buildActivity(ShowStoryActivity.class, intent).setup().get();
        waitFor(() -> story.recyclerView.getAdapter() != null && story.recyclerView.getAdapter().getItemCount() == 2);

        // "The little cat likes milk."
        TextView origin = row(story.recyclerView, 0).findViewById(R.id.origin);
        Spannable text = (Spannable) origin.getText();
        // Finds where "cat" starts in the paragraph text and clicks the first ClickableSpan
        // covering its three characters.
        int start = text.toString().indexOf("cat");
        text.getSpans(start, start + 3, ClickableSpan.class)[0].onClick(origin);
        // The story screen shows its translation sheet under the tag "hello".
        waitFor(() -> story.getSupportFragmentManager().findFragmentByTag("hello") != null);
        BottomSheetTranslate sheet = (BottomSheetTranslate) story.getSupportFragmentManager().findFragmentByTag("hello");
        waitFor(() -> sheet.recyclerView != null && sheet.recyclerView.getAdapter() != null);
        View word = row(sheet.recyclerView, 0);
        assertEquals("cat", text(word, R.id.title));
        assertEquals("گربه", text(word, R.id.subtitle));
    }

    @Test
    public void offlineOnlyPreparedLanguagesCanBeChosen() {
        MainActivity activity = offlineLanguageScreen();
        RecyclerView list = activity.getTopFragment().getView().findViewById(R.id.recycler_view_langs);
        SelectLangFragment.LanguageAdapter adapter = ((SelectLangFragment) activity.getTopFragment()).languageAdapter;
        int german = adapter.mData.get(0).getId() == 2 ? 0 : 1;

        // ShadowDialog keeps earlier dialogs, so the latest one is remembered in order to detect a
        // new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        row(list, german).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("برای انتخاب این زبان ابتدا باید به اینترنت وصل شوید", text(dialog.getWindow().getDecorView(), android.R.id.message));
        // Refusing the offline tap leaves language 1 as the current language.
        assertEquals(1, App.prefManager.pref.getInt("CurrentLangId", 0));

        // the language prepared online is still chosen offline
        dialog.dismiss();
        // With two rows, 1 - german is the other index: 0 becomes 1 and 1 becomes 0.
        row(list, 1 - german).performClick();
        waitFor(() -> activity.getTopFragment() instanceof HomeFragment);
        assertEquals(1, App.prefManager.pref.getInt("CurrentLangId", 0));
    }

    @Test
    public void offlineLanguageNotStoredLocallyCannotBeChosen() {
        MainActivity activity = offlineLanguageScreen();
        // Removes language 2 from the local langs table while the screen still lists it, so the
        // tap finds no stored row for it.
        LocalDatabase.getInstance(App.mContext).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM langs WHERE id = 2");

        Dialog before = ShadowDialog.getLatestDialog();
        tapLanguage(activity, 2);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals("برای انتخاب این زبان ابتدا باید به اینترنت وصل شوید",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        assertEquals(1, App.prefManager.pref.getInt("CurrentLangId", 0));
    }
}
