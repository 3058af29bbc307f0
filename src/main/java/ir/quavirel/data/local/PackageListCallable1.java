/*
 * Executes the held statement against the dao's database and maps each result row to a Package
 * with ten fields, returning the rows as a list in cursor order. Since only finalize releases the
 * statement, call() can run the same query several times.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PackageListCallable1 implements Callable<List<ir.quavirel.data.model.Package>> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public PackageListCallable1(MainDoa_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    // Returns the query to Room's pool once this callable is collected.
    public void finalize() {
        this.statement.release();
    }

    public List<ir.quavirel.data.model.Package> call() throws Exception {
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // Each name must match a column the query returns. One missing name makes
            // getColumnIndexOrThrow throw before the loop starts.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_id");
            int _cursorIndexOfCategoryPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_package_id");
            int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "des");
            int _cursorIndexOfPriceId = CursorUtil.getColumnIndexOrThrow(_cursor, "price_id");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfContentsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_count");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfPackageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_id");
            // Pre-sizing to getCount avoids growth while adding. With zero rows, the loop never
            // runs and an empty list is returned.
            List<ir.quavirel.data.model.Package> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ir.quavirel.data.model.Package _item = new ir.quavirel.data.model.Package();
                // Most integer columns use getInt directly, so a NULL there is stored as 0. Only
                // package_type_id, further down, distinguishes NULL by setting null.
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setLang_id(_cursor.getInt(_cursorIndexOfLangId));
                _item.setCategory_package_id(_cursor.getInt(_cursorIndexOfCategoryPackageId));
                _item.setDes(_cursor.getString(_cursorIndexOfDes));
                _item.setPrice_id(_cursor.getInt(_cursorIndexOfPriceId));
                _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
                _item.setContents_count(_cursor.getInt(_cursorIndexOfContentsCount));
                _item.setImage(_cursor.getString(_cursorIndexOfImage));
                // For example, a row whose package_type_id is NULL yields null here, whereas a
                // NULL price_id on the same row would have been stored as 0.
                _item.setPackage_type_id(_cursor.isNull(_cursorIndexOfPackageTypeId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPackageTypeId)));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
