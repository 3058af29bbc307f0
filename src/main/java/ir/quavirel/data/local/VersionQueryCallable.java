/*
 * Runs the stored query and returns a single Version built from the first result row. It throws
 * EmptyResultSetException when there is no row, so the caller never receives null. The statement
 * is released only in finalize, which lets call() be repeated.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import ir.quavirel.data.model.Version;

import java.util.concurrent.Callable;

public class VersionQueryCallable implements Callable<Version> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public VersionQueryCallable(MainDoa_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    // Returns the query to Room's pool once this callable is collected.
    public void finalize() {
        this.statement.release();
    }

    public Version call() throws Exception {
        Version _result = null;
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // The four column names must all be present, with versionName, versionCode and
            // forceUpdate in camel case. Otherwise the lookup throws before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "versionName");
            int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            int _cursorIndexOfForceUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "forceUpdate");
            // Only the first row is read, and any further rows are ignored. Each integer field
            // goes through isNull, so NULL becomes a null Integer.
            if (_cursor.moveToFirst()) {
                Version _version = new Version();
                _version.setId(_cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId)));
                _version.setVersionName(_cursor.getString(_cursorIndexOfVersionName));
                _version.setVersionCode(_cursor.isNull(_cursorIndexOfVersionCode) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfVersionCode)));
                _version.setForce_update(_cursor.isNull(_cursorIndexOfForceUpdate) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfForceUpdate)));
                _result = _version;
            }
            // _result stays null only when moveToFirst finds no row, so this check is what
            // separates an empty result from a found one.
            if (_result != null) {
                return _result;
            }
            // The message includes the statement's SQL text, showing which query came back empty.
            // The exception is thrown inside try, so finally still closes the cursor.
            throw new EmptyResultSetException("Query returned empty result set: " + this.statement.getSql());
        } finally {
            _cursor.close();
        }
    }
}
