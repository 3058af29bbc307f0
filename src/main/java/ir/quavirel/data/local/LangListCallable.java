/*
 * Executes the held statement on the dao's database and converts each row into a Lang, returning
 * them as a list in cursor order. The statement is kept until finalize, so call() may be run again
 * to re-query.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import ir.quavirel.data.model.Lang;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class LangListCallable implements Callable<List<Lang>> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public LangListCallable(MainDoa_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    // Returns the query to Room's pool once this callable is collected.
    public void finalize() {
        this.statement.release();
    }

    public List<Lang> call() throws Exception {
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // All five columns must be present under these exact names, including the camel-case
            // isPrepared. Otherwise getColumnIndexOrThrow throws before the first row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfTtsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tts_code");
            int _cursorIndexOfIsPrepared = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrepared");
            List<Lang> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Lang _item = new Lang();
                // id is the only field here checked with isNull. isPrepared is read with getInt,
                // so NULL becomes 0. name, image and tts_code pass through getString, which gives
                // null for NULL.
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId)));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setImage(_cursor.getString(_cursorIndexOfImage));
                _item.setTts_code(_cursor.getString(_cursorIndexOfTtsCode));
                _item.setIsPrepared(_cursor.getInt(_cursorIndexOfIsPrepared));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
