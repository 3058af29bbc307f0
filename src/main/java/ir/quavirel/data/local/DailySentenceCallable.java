/*
 * Runs a prepared Room query against the DAO's database and maps the first row of the result into
 * a DailySentence, throwing when no row comes back. The callable holds the query for its whole
 * life and releases it only when garbage collection finalizes the object, so call() may run more
 * than once on the same statement.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import ir.quavirel.data.model.DailySentence;

import java.util.concurrent.Callable;

public class DailySentenceCallable implements Callable<DailySentence> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public DailySentenceCallable(MainDoa_Impl mainDoa_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = mainDoa_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public void finalize() {
        // Releasing here ties the statement's lifetime to this object, so the query stays bound
        // for every call() made before finalization.
        this.statement.release();
    }

    @Override
    public DailySentence call() throws Exception {
        DailySentence _result;
        // Passing false skips copying the cursor, and null supplies no cancellation signal; the
        // finally block closes the cursor whether mapping succeeds or throws.
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // Column positions are resolved once by name, so a missing column throws before any
            // row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
            int _cursorIndexOfContentOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "content_origin");
            int _cursorIndexOfContentTranslate = CursorUtil.getColumnIndexOrThrow(_cursor, "content_translate");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            if (_cursor.moveToFirst()) {
                DailySentence _result2 = new DailySentence();
                // Id and lang_id go through getInt without a null check, so a SQL NULL in either
                // arrives as 0.
                _result2.setId(_cursor.getInt(_cursorIndexOfId));
                _result2.setLang_id(_cursor.getInt(_cursorIndexOfLangId));
                _result2.setContent_origin(_cursor.getString(_cursorIndexOfContentOrigin));
                _result2.setContent_translate(_cursor.getString(_cursorIndexOfContentTranslate));
                _result2.setImage(_cursor.getString(_cursorIndexOfImage));
                _result = _result2;
            } else {
                _result = null;
            }
            // _result is null only when the cursor had no rows, so an empty result becomes an
            // EmptyResultSetException carrying the SQL text instead of a null return.
            if (_result != null) {
                return _result;
            }
            throw new EmptyResultSetException("Query returned empty result set: " + this.statement.getSql());
        } finally {
            _cursor.close();
        }
    }
}
