/*
 * Handles a language tap on a background-style Runnable and then refreshes the main screen on the
 * UI thread. Action 0 gathers three facts about the tapped language: the server's dictionary entry
 * from receivedDictionaries, the local dictionary record, and the local langs row. From these,
 * plus whether the device is online, it chooses one of four outcomes: download the dictionary,
 * fetch entry data directly, warn that a connection is needed, or switch to the language offline.
 * The offline switch posts a new instance with action 1 to the UI thread, which rebuilds
 * MainActivity state.
 */
package ir.quavirel.fragment.lang;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import ir.quavirel.App;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.model.Dic;
import ir.quavirel.data.model.Lang;
import ir.quavirel.util.Methods;

import java.io.File;
import java.util.List;

/**
 * Runnable picked by action: 0 handles a language tap. 1 and any other value refresh
 * MainActivity after a language becomes current.
 */
public final class SelectLangFragmentRunnable implements Runnable {
    /**
     * Picks the branch in run: 0 handles the tap, and every other value runs the MainActivity
     * refresh.
     */
    public final int action;
    /**
     * The fragment whose selectedLang, receivedDictionaries and dialogs each branch reads and
     * drives; it must be attached to an activity, because getActivity() is used without a null
     * check.
     */
    public final SelectLangFragment fragment;

    public final void run() {
        Dic dic;
        Lang lang = null;
        switch (action) {
            case 0:
                SelectLangFragment selectLangFragment = this.fragment;
                // This is the server's dictionary list. When it is null, dic stays null and the
                // online branch treats the language as having no dictionary.
                List<Dic> list = selectLangFragment.receivedDictionaries;
                int id = selectLangFragment.selectedLang.getId();
                if (list != null) {
                    dic = null;
                    // There is no break, so when several dictionaries share the id the last match
                    // wins.
                    for (Dic listed : list) {
                        if (listed.getLang_id() == id) {
                            dic = listed;
                        }
                    }
                } else {
                    dic = null;
                }
                // The locally stored dictionary record for the same language id; null means no
                // dictionary was recorded before, which forces a download when the server lists
                // one.
                Dic dicLocalDic = App.localDatabaseManager.getDictionaryByLangIdFromLocal(selectLangFragment.selectedLang.getId());

                // read the selected lang from the local database
                LocalDatabase database = LocalDatabase.getInstance(App.localDatabaseManager.context);
                // A pooled Room query with one bind slot; it must be released in the finally block
                // so the slot array returns to the pool.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM langs WHERE id = ?", 1);
                query.bindLong(1, selectLangFragment.selectedLang.getId());
                // Room's guard against running this blocking query inside a suspending
                // transaction.
                database.assertNotSuspendingTransaction();
                // No cancellation signal and no cursor copy, so the cursor must be closed below on
                // every path.
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Each lookup throws IllegalArgumentException if the langs table lacks the
                    // column, before any row is read.
                    int idIndex = cursor.getColumnIndexOrThrow("id");
                    int nameIndex = cursor.getColumnIndexOrThrow("name");
                    int imageIndex = cursor.getColumnIndexOrThrow("image");
                    int ttsCodeIndex = cursor.getColumnIndexOrThrow("tts_code");
                    int isPreparedIndex = cursor.getColumnIndexOrThrow("isPrepared");
                    // lang stays null when the langs table has no row for the id.
                    if (cursor.moveToFirst()) {
                        lang = new Lang();
                        // A NULL id column becomes a null Integer instead of 0.
                        lang.setId(!cursor.isNull(idIndex) ? Integer.valueOf(cursor.getInt(idIndex)) : null);
                        lang.setName(cursor.getString(nameIndex));
                        lang.setImage(cursor.getString(imageIndex));
                        lang.setTts_code(cursor.getString(ttsCodeIndex));
                        lang.setIsPrepared(cursor.getInt(isPreparedIndex));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }

                // Online, the dictionary is downloaded when the server lists one and the local
                // record is missing, its database file is absent, or its zip name differs.
                // Otherwise entry data is fetched directly, and the preference and
                // isDictionaryExist record whether a dictionary exists.
                if (Methods.CheckInternetAccess(selectLangFragment.getActivity())) {
                    // Worked case: the server lists a dictionary whose file is "a.zip", the local
                    // record also says "a.zip", and the database file exists, so only entry data
                    // is fetched. If the local file name were "b.zip", the dictionary would be
                    // downloaded again.
                    if (dic == null) {
                        App.prefManager.setBoolean("IsAvailableDicForCurrentLang", false);
                        selectLangFragment.isDictionaryExist = false;
                        selectLangFragment.getEntryData(selectLangFragment.selectedLang.getId());
                    } else {
                        App.prefManager.setBoolean("IsAvailableDicForCurrentLang", true);
                        selectLangFragment.isDictionaryExist = true;
                        // The preference and flag are set before the download starts, so they
                        // already say true while the download is in progress.
                        if (dicLocalDic == null) {
                            selectLangFragment.downloadDictionaryDatabase(dic);
                        } else {
                            String dbname = dicLocalDic.getDbname();
                            // The dictionary database is looked for by its dbname under the app's
                            // fixed databases directory; a record without its file counts as
                            // missing.
                            if (!new File("/data/data/ir.quavirel/databases/" + dbname).exists()) {
                                selectLangFragment.downloadDictionaryDatabase(dic);
                            } else if (!dicLocalDic.getFile().equals(dic.getFile())) {
                                // The zip names differ, so the server's copy replaces the local
                                // one.
                                selectLangFragment.downloadDictionaryDatabase(dic);
                            } else {
                                selectLangFragment.getEntryData(selectLangFragment.selectedLang.getId());
                            }
                        }
                    }
                } else if (lang == null || lang.getIsPrepared() == 0) {
                    // Offline, with no langs row or a row whose isPrepared is 0: the language has
                    // never been prepared, so a warning dialog is shown and nothing changes.
                    selectLangFragment.ShowDialogMessage("برای انتخاب این زبان ابتدا باید به اینترنت وصل شوید", "warning");
                } else {
                    // Offline but prepared: the language becomes current from local data alone,
                    // with no network call.
                    selectLangFragment.markSelectedLanguageAsCurrentLanguage();
                    // Posts case 1 to the UI thread because it touches MainActivity views.
                    selectLangFragment.getActivity().runOnUiThread(new SelectLangFragmentRunnable(selectLangFragment, 1));
                }
                return;
            case 1:
                // Clears the daily sentence, then rebuilds Leitner words, the bottom bar and TTS
                // in that order for the new current language. The cast throws ClassCastException
                // if the fragment is hosted by any activity other than MainActivity.
                SelectLangFragment fragment = this.fragment;
                ((MainActivity) fragment.getActivity()).daily_sentence = null;
                ((MainActivity) fragment.getActivity()).ProcessLeitnerWords();
                ((MainActivity) fragment.getActivity()).SetupBottomBar();
                ((MainActivity) fragment.getActivity()).ShowBottomBar();
                ((MainActivity) fragment.getActivity()).StartTTs();
                return;
            default:
                // Same steps as case 1, so an unknown action value still refreshes the screen.
                SelectLangFragment fragment2 = this.fragment;
                ((MainActivity) fragment2.getActivity()).daily_sentence = null;
                ((MainActivity) fragment2.getActivity()).ProcessLeitnerWords();
                ((MainActivity) fragment2.getActivity()).SetupBottomBar();
                ((MainActivity) fragment2.getActivity()).ShowBottomBar();
                ((MainActivity) fragment2.getActivity()).StartTTs();
                return;
        }
    }

    public SelectLangFragmentRunnable(SelectLangFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
