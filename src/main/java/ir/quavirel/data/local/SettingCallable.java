/*
 * Executes a Room query and maps the first result row into a Setting, throwing
 * EmptyResultSetException with the SQL when the query returns no rows. The statement is released
 * at finalization, so it remains available for repeated calls.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import ir.quavirel.data.model.Setting;

import java.util.concurrent.Callable;

public class SettingCallable implements Callable<Setting> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public SettingCallable(MainDoa_Impl mainDoa_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = mainDoa_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public void finalize() {
        this.statement.release();
    }

    @Override
    public Setting call() throws Exception {
        Setting _result;
        // The cursor is not copied and gets no cancellation signal; the finally block closes it on
        // both return and throw.
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
            // Only the first row is mapped; any later rows are ignored.
            if (_cursor.moveToFirst()) {
                Setting _result2 = new Setting();
                // id and lang_id keep SQL NULL as null through isNull, while name and value are
                // copied as strings.
                _result2.setId(_cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId)));
                _result2.setName(_cursor.getString(_cursorIndexOfName));
                _result2.setValue(_cursor.getString(_cursorIndexOfValue));
                _result2.setLang_id(_cursor.isNull(_cursorIndexOfLangId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfLangId)));
                _result = _result2;
            } else {
                _result = null;
            }
            // A null result means zero rows, which surfaces as an exception, so this method never
            // returns null.
            if (_result != null) {
                return _result;
            }
            throw new EmptyResultSetException("Query returned empty result set: " + this.statement.getSql());
        } finally {
            _cursor.close();
        }
    }
}
