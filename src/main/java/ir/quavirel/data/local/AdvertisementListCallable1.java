/*
 * Executes the stored Room statement on the dao's database and builds one Advertisement per row,
 * in the order the cursor yields them. Construction just keeps the dao and statement. Each call()
 * opens a fresh cursor, and the statement stays bound to this object until finalize runs, so
 * repeated calls re-run the same query.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import ir.quavirel.data.model.Advertisement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AdvertisementListCallable1 implements Callable<List<Advertisement>> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public AdvertisementListCallable1(MainDoa_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    // Returns the query to Room's pool once this callable is collected.
    public void finalize() {
        this.statement.release();
    }

    public List<Advertisement> call() throws Exception {
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // Indexes are resolved up front and reused for every row. A query that does not return
            // a column with one of these exact names makes getColumnIndexOrThrow throw before any
            // row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            int _cursorIndexOfIsVisited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_visited");
            int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
            int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
            // Sizing the list to the row count avoids regrowth. A query with no rows yields an
            // empty list, never null.
            List<Advertisement> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Advertisement _item = new Advertisement();
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId)));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setBody(_cursor.getString(_cursorIndexOfBody));
                // is_visited is read as a plain int, so a NULL becomes 0. The isNull guards around
                // id and lang_id keep NULL as a null Integer.
                _item.setIs_visited(_cursor.getInt(_cursorIndexOfIsVisited));
                _item.setLang_id(_cursor.isNull(_cursorIndexOfLangId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfLangId)));
                _item.setCreate_at(_cursor.getString(_cursorIndexOfCreateAt));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally releases the cursor even when a missing column or a setter
            // throws.
            _cursor.close();
        }
    }
}
