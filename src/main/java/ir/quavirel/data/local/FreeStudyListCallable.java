/*
 * Executes a Room query on the DAO's database and builds one FreeStudy per result row, keeping
 * cursor order. An empty result produces an empty list, not an error. Nullable integer columns are
 * guarded so SQL NULL stays null, and the statement is kept for reuse until finalization releases
 * it.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import ir.quavirel.data.model.FreeStudy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FreeStudyListCallable implements Callable<List<FreeStudy>> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public FreeStudyListCallable(MainDoa_Impl mainDoa_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = mainDoa_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public void finalize() {
        // Release is bound to garbage collection, so the statement outlives each call() rather
        // than being freed after the first query.
        this.statement.release();
    }

    @Override
    public List<FreeStudy> call() throws Exception {
        // No cursor copy and no cancellation signal; the finally block closes the cursor on
        // success and on exception.
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // All eight column indexes are looked up before iterating; a projection missing any of
            // these names throws IllegalArgumentException.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "des");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            int _cursorIndexOfJsondata = CursorUtil.getColumnIndexOrThrow(_cursor, "jsondata");
            // Capacity comes from getCount, so a 0-row cursor yields an empty list that is
            // returned as is.
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                FreeStudy _item = new FreeStudy();
                // Each Integer field checks isNull first; for example, a row with a NULL
                // category_id gives a FreeStudy whose category id is null, not 0.
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId)));
                _item.setLang_id(_cursor.isNull(_cursorIndexOfLangId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfLangId)));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setImage(_cursor.getString(_cursorIndexOfImage));
                _item.setDes(_cursor.getString(_cursorIndexOfDes));
                _item.setStatus(_cursor.isNull(_cursorIndexOfStatus) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfStatus)));
                _item.setCategory_id(_cursor.isNull(_cursorIndexOfCategoryId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCategoryId)));
                _item.setJsondata(_cursor.getString(_cursorIndexOfJsondata));
                arrayList.add(_item);
            }
            return arrayList;
        } finally {
            _cursor.close();
        }
    }
}
