/*
 * Runs the stored statement on the dao's database and converts each row into a PackageOffer,
 * returning a list in cursor order. call() opens and closes its own cursor each time, and the
 * statement stays with this callable until finalize releases it.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import ir.quavirel.data.model.PackageOffer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PackageOfferListCallable implements Callable<List<PackageOffer>> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public PackageOfferListCallable(MainDoa_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    // Returns the query to Room's pool once this callable is collected.
    public void finalize() {
        this.statement.release();
    }

    public List<PackageOffer> call() throws Exception {
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // All seven columns are resolved by name before reading rows. An absent one makes the
            // lookup throw, so no partial list is ever returned.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
            int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "des");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfPriceId = CursorUtil.getColumnIndexOrThrow(_cursor, "price_id");
            int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
            // Capacity matches the row count. A query with no rows returns an empty list.
            List<PackageOffer> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                PackageOffer _item = new PackageOffer();
                // Every integer field here, id, price_id and lang_id, goes through isNull, so NULL
                // becomes a null Integer, never 0. ids is read as a single string, exactly as
                // stored, with no splitting.
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId)));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setIds(_cursor.getString(_cursorIndexOfIds));
                _item.setDes(_cursor.getString(_cursorIndexOfDes));
                _item.setImage(_cursor.getString(_cursorIndexOfImage));
                _item.setPrice_id(_cursor.isNull(_cursorIndexOfPriceId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPriceId)));
                _item.setLang_id(_cursor.isNull(_cursorIndexOfLangId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfLangId)));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
