/*
 * Queries the dao's database with the stored statement and maps each row to a Dic with four
 * fields, collecting them into a list in cursor order. call() can be invoked repeatedly, since the
 * statement is only released in finalize.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import ir.quavirel.data.model.Dic;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DicListCallable implements Callable<List<Dic>> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public DicListCallable(MainDoa_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    // Returns the query to Room's pool once this callable is collected.
    public void finalize() {
        this.statement.release();
    }

    public List<Dic> call() throws Exception {
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // A missing id, file, dbname or lang_id column makes this lookup throw, so the
            // caller's query must select all four by these names.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            int _cursorIndexOfDbname = CursorUtil.getColumnIndexOrThrow(_cursor, "dbname");
            int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
            List<Dic> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Dic _item = new Dic();
                // id keeps NULL as a null Integer, but lang_id on the row below is read with
                // getInt alone. A NULL lang_id therefore arrives as 0, while file and dbname stay
                // null through getString.
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId)));
                _item.setFile(_cursor.getString(_cursorIndexOfFile));
                _item.setDbname(_cursor.getString(_cursorIndexOfDbname));
                _item.setLang_id(_cursor.getInt(_cursorIndexOfLangId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
