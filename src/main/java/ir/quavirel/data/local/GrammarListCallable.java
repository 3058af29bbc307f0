/*
 * Runs a Room query and maps each result row into a Grammar, returning them as a list in cursor
 * order, which is empty when there are no rows. The query statement is held until finalization
 * releases it, so repeated call() invocations reuse it.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import ir.quavirel.data.model.Grammar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GrammarListCallable implements Callable<List<Grammar>> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public GrammarListCallable(MainDoa_Impl mainDoa_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = mainDoa_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public void finalize() {
        // Freeing the statement on finalization rather than in call() keeps it valid for every
        // execution while this object lives.
        this.statement.release();
    }

    @Override
    public List<Grammar> call() throws Exception {
        // The cursor is not copied, no cancellation signal is given, and the finally block closes
        // it whatever happens.
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "des");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // getCount presizes the list; moveToNext then steps from before the first row through
            // each row.
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Grammar _item = new Grammar();
                // There are no isNull checks here, so a NULL id, type or lang_id becomes 0, while
                // NULL text columns arrive as null.
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setDes(_cursor.getString(_cursorIndexOfDes));
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setContent(_cursor.getString(_cursorIndexOfContent));
                _item.setLang_id(_cursor.getInt(_cursorIndexOfLangId));
                // status is read as a string, so its column value is copied as text rather than
                // parsed as a number.
                _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
                arrayList.add(_item);
            }
            return arrayList;
        } finally {
            _cursor.close();
        }
    }
}
