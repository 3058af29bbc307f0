/*
 * Executes a Room query on the DAO's database and turns the first row into a FreeStudy, raising
 * EmptyResultSetException when the query returns nothing. Integer columns are checked for SQL NULL
 * so they keep a null value, while text columns are copied as returned. The held statement stays
 * usable across repeated calls until finalization releases it.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import ir.quavirel.data.model.FreeStudy;

import java.util.concurrent.Callable;

public class FreeStudyCallable implements Callable<FreeStudy> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public FreeStudyCallable(MainDoa_Impl mainDoa_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = mainDoa_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public void finalize() {
        // Tying release to finalization keeps the statement alive for every call() made while this
        // callable is reachable.
        this.statement.release();
    }

    @Override
    public FreeStudy call() throws Exception {
        FreeStudy _result;
        // The cursor is not copied and no cancellation signal is supplied; the finally block
        // closes it on every exit path.
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // Each lookup throws if the query's projection lacks that column name, so the SQL must
            // select all eight columns.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "des");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            int _cursorIndexOfJsondata = CursorUtil.getColumnIndexOrThrow(_cursor, "jsondata");
            // moveToFirst reads just the first row; any further rows are ignored.
            if (_cursor.moveToFirst()) {
                FreeStudy _result2 = new FreeStudy();
                // getInt would report NULL as 0, so the isNull test preserves null for id,
                // lang_id, status and category_id.
                _result2.setId(_cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId)));
                _result2.setLang_id(_cursor.isNull(_cursorIndexOfLangId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfLangId)));
                _result2.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _result2.setImage(_cursor.getString(_cursorIndexOfImage));
                _result2.setDes(_cursor.getString(_cursorIndexOfDes));
                _result2.setStatus(_cursor.isNull(_cursorIndexOfStatus) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfStatus)));
                _result2.setCategory_id(_cursor.isNull(_cursorIndexOfCategoryId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCategoryId)));
                _result2.setJsondata(_cursor.getString(_cursorIndexOfJsondata));
                _result = _result2;
            } else {
                _result = null;
            }
            // Reaching here with null means zero rows, which is reported by an exception with the
            // query text rather than returned.
            if (_result != null) {
                return _result;
            }
            throw new EmptyResultSetException("Query returned empty result set: " + this.statement.getSql());
        } finally {
            _cursor.close();
        }
    }
}
