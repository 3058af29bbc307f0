/*
 * Runs a Room query against the DAO's database and maps the first row into a Story, throwing an
 * EmptyResultSetException that names the SQL when there is no row. Nullable integer columns are
 * guarded with isNull, and text columns pass through unchanged. The statement is held for repeated
 * calls and released only when the callable is finalized.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import ir.quavirel.data.model.Story;

import java.util.concurrent.Callable;

public class StoryCallable implements Callable<Story> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public StoryCallable(MainDoa_Impl mainDoa_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = mainDoa_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public void finalize() {
        // Binding release to finalization keeps the statement usable for as long as this callable
        // is reachable.
        this.statement.release();
    }

    @Override
    public Story call() throws Exception {
        Story _result;
        // No cursor copy and no cancellation signal; the finally block closes the cursor on every
        // path.
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // Seven column names are resolved up front, so a query that omits any of them throws
            // before reading data.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "des");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfJsondata = CursorUtil.getColumnIndexOrThrow(_cursor, "jsondata");
            if (_cursor.moveToFirst()) {
                Story _result2 = new Story();
                // For a row with a NULL status, isNull yields a null status rather than the 0 that
                // getInt would return.
                _result2.setId(_cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId)));
                _result2.setLang_id(_cursor.isNull(_cursorIndexOfLangId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfLangId)));
                _result2.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _result2.setImage(_cursor.getString(_cursorIndexOfImage));
                _result2.setDes(_cursor.getString(_cursorIndexOfDes));
                _result2.setStatus(_cursor.isNull(_cursorIndexOfStatus) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfStatus)));
                _result2.setJsondata(_cursor.getString(_cursorIndexOfJsondata));
                _result = _result2;
            } else {
                _result = null;
            }
            // Null here can only come from the empty-cursor branch.
            if (_result != null) {
                return _result;
            }
            throw new EmptyResultSetException("Query returned empty result set: " + this.statement.getSql());
        } finally {
            _cursor.close();
        }
    }
}
