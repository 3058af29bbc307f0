/*
 * Executes a Room query and turns each result row into a Story, returning them in cursor order as
 * a list. When no rows match, the list is empty rather than an error being raised. The statement
 * stays bound for repeated calls until finalization releases it.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import ir.quavirel.data.model.Story;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StoryListCallable implements Callable<List<Story>> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public StoryListCallable(MainDoa_Impl mainDoa_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = mainDoa_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public void finalize() {
        // Release happens at garbage collection, not after a query, so call() can run more than
        // once.
        this.statement.release();
    }

    @Override
    public List<Story> call() throws Exception {
        // The cursor is neither copied nor cancellable here; the finally block closes it on normal
        // return and on exceptions.
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "des");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfJsondata = CursorUtil.getColumnIndexOrThrow(_cursor, "jsondata");
            // The list is presized from getCount, and moveToNext advances from before the first
            // row through each one.
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Story _item = new Story();
                // isNull keeps a NULL id, lang_id or status as null instead of 0, while title,
                // image, des and jsondata arrive as strings or null.
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId)));
                _item.setLang_id(_cursor.isNull(_cursorIndexOfLangId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfLangId)));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setImage(_cursor.getString(_cursorIndexOfImage));
                _item.setDes(_cursor.getString(_cursorIndexOfDes));
                _item.setStatus(_cursor.isNull(_cursorIndexOfStatus) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfStatus)));
                _item.setJsondata(_cursor.getString(_cursorIndexOfJsondata));
                arrayList.add(_item);
            }
            return arrayList;
        } finally {
            _cursor.close();
        }
    }
}
