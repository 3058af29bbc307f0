package ir.quavirel.data.dictionary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.data.model.Dic;
import ir.quavirel.data.model.DicWord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The dictionary database of the current language, unzipped by SelectLangFragment into the
 * databases folder under the name of its Dic.dbname. Searches run on an io thread and answer on
 * the main thread; a word with no match is reported as a failed search.
 */
public class DicDatabaseManager {
    public SQLiteDatabase database;

    /**
     * The context is not kept: the dictionary is found through App.localDatabaseManager.
     */
    public DicDatabaseManager(Context context) {
    }

    /**
     * Opened on the first search and again after close().
     */
    private synchronized SQLiteDatabase open() {
        if (database == null || !database.isOpen()) {
            Dic dic = App.localDatabaseManager.getDictionaryByLangIdFromLocal(App.prefManager.pref.getInt("CurrentLangId", 0));
            if (dic == null) {
                throw new IllegalStateException("no dictionary for the current language");
            }
            String path = "/data/data/ir.quavirel/databases/" + dic.getDbname();
            if (!new File(path).exists()) {
                throw new IllegalStateException("dictionary database not found");
            }
            database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        }
        return database;
    }

    private synchronized List<DicWord> find(String word) {
        List<DicWord> words = new ArrayList<>();
        Cursor cursor = open().rawQuery("SELECT id, origin, translate FROM words WHERE origin LIKE ?", new String[]{word.trim() + "%"});
        try {
            while (cursor.moveToNext()) {
                DicWord dicWord = new DicWord();
                dicWord.setId(cursor.getInt(0));
                dicWord.setOrigin(cursor.getString(1));
                dicWord.setTranslate(cursor.isNull(2) ? "" : cursor.getString(2));
                words.add(dicWord);
            }
        } finally {
            cursor.close();
        }
        return words;
    }

    public void SearchWord(String word, DicDatabaseCallback.Search callback) {
        Single.fromCallable(() -> find(word))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(words -> {
                    if (words.size() > 0) {
                        callback.OnWordListFinded(words);
                    } else {
                        callback.onSearchFailed("not found");
                    }
                }, throwable -> callback.onSearchFailed(throwable.getMessage()));
    }

    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
