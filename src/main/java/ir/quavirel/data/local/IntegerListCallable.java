/*
 * Runs the stored statement and collects the first column of every row as an Integer, keeping NULL
 * values as null entries. Rows come back in cursor order, and an empty result gives an empty list.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class IntegerListCallable implements Callable<List<Integer>> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public IntegerListCallable(MainDoa_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    // Returns the query to Room's pool once this callable is collected.
    public void finalize() {
        this.statement.release();
    }

    public List<Integer> call() throws Exception {
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            List<Integer> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Column 0 is read by position, not by name, so whatever the query selects first
                // is collected. For example, rows 5, NULL, 7 become the list [5, null, 7].
                _result.add(_cursor.isNull(0) ? null : Integer.valueOf(_cursor.getInt(0)));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
