/*
 * Runs a single-value Room query against the database held by the given MainDoa_Impl and turns the
 * first column of the first row into an Integer. A missing row or a NULL value is reported as an
 * EmptyResultSetException instead of being returned as null.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class IntegerCallable implements Callable<Integer> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public IntegerCallable(final MainDoa_Impl mainDoa_Impl, final RoomSQLiteQuery statement) {
        this.dao = mainDoa_Impl;
        this.statement = statement;
    }

    @Override
    public void finalize() {
        // Release happens only at garbage collection, so call() can run more than once with the
        // same statement.
        this.statement.release();
    }

    @Override
    public Integer call() throws Exception {

        final Cursor c = DBUtil.query(dao.__db, statement, false, null);
        try {
            final Integer _result;
            if (c.moveToFirst()) {
                if (c.isNull(0)) {
                    _result = null;
                } else {
                    _result = c.getInt(0);
                }
            } else {
                _result = null;
            }
            if (_result == null) {
                throw new EmptyResultSetException("Query returned empty result set: " + statement.getSql());
            }
            return _result;
        } finally {
            c.close();
        }
    }
}
