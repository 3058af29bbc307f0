/*
 * Runs a Room query on the DAO's database and maps every row into a GrammarList entry, collecting
 * them in cursor order; an empty result gives an empty list. The statement stays bound across
 * calls until the object is finalized.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import ir.quavirel.data.model.GrammarList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GrammarListItemCallable implements Callable<List<GrammarList>> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public GrammarListItemCallable(MainDoa_Impl mainDoa_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = mainDoa_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public void finalize() {
        // Release waits for garbage collection, so repeated call() executions can keep using the
        // statement.
        this.statement.release();
    }

    @Override
    public List<GrammarList> call() throws Exception {
        // The finally block closes this cursor even when a column lookup throws.
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // All five column names, including grammar_id, must be present in the projection, or
            // the lookup throws before iteration starts.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfGrammarId = CursorUtil.getColumnIndexOrThrow(_cursor, "grammar_id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "des");
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                GrammarList _item = new GrammarList();
                // isNull preserves a NULL id or grammar_id as null; getInt alone would return 0.
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId)));
                _item.setGrammar_id(_cursor.isNull(_cursorIndexOfGrammarId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfGrammarId)));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setDes(_cursor.getString(_cursorIndexOfDes));
                _item.setContent(_cursor.getString(_cursorIndexOfContent));
                arrayList.add(_item);
            }
            return arrayList;
        } finally {
            _cursor.close();
        }
    }
}
