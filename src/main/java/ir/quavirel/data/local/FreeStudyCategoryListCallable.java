/*
 * Runs a Room query and maps every row of the result into a FreeStudyCategory, collecting them
 * into a list in result order. A query with no rows yields an empty list rather than an exception.
 * The statement is released only at finalization, so the callable can be called again.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import ir.quavirel.data.model.FreeStudyCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FreeStudyCategoryListCallable implements Callable<List<FreeStudyCategory>> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public FreeStudyCategoryListCallable(MainDoa_Impl mainDoa_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = mainDoa_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public void finalize() {
        this.statement.release();
    }

    @Override
    public List<FreeStudyCategory> call() throws Exception {
        // The cursor is closed in the finally block even if a column lookup or the mapping throws.
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "des");
            // Presizing to getCount avoids regrowth; a cursor with 0 rows gives an empty list.
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (_cursor.moveToNext()) {
                FreeStudyCategory _item = new FreeStudyCategory();
                // isNull keeps a NULL id or lang_id as null instead of the 0 that getInt would
                // give; the text fields pass NULL through as null.
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId)));
                _item.setLang_id(_cursor.isNull(_cursorIndexOfLangId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfLangId)));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setImage(_cursor.getString(_cursorIndexOfImage));
                _item.setDes(_cursor.getString(_cursorIndexOfDes));
                arrayList.add(_item);
            }
            return arrayList;
        } finally {
            _cursor.close();
        }
    }
}
