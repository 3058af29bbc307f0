/*
 * Executes the held query on the dao's database and builds a Transaction for every row, returning
 * the rows in cursor order. Integer, long, string and boolean fields are each read with the
 * matching cursor getter. The statement lives until finalize, so call() can be run more than once.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import ir.quavirel.data.model.Transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TransactionListCallable implements Callable<List<Transaction>> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public TransactionListCallable(MainDoa_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    // Returns the query to Room's pool once this callable is collected.
    public void finalize() {
        this.statement.release();
    }

    public List<Transaction> call() throws Exception {
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // All eleven named columns must be present in the result. A single missing one makes
            // getColumnIndexOrThrow throw before any row is mapped.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfPriceId = CursorUtil.getColumnIndexOrThrow(_cursor, "price_id");
            int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_id");
            int _cursorIndexOfGateName = CursorUtil.getColumnIndexOrThrow(_cursor, "gate_name");
            int _cursorIndexOfGateOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "gate_order_id");
            int _cursorIndexOfGatePurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "gate_purchase_token");
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            int _cursorIndexOfVisitAble = CursorUtil.getColumnIndexOrThrow(_cursor, "visitAble");
            int _cursorIndexOfCafebazarId = CursorUtil.getColumnIndexOrThrow(_cursor, "cafebazar_id");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
            List<Transaction> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Transaction _item = new Transaction();
                // id, price_id and package_id have no isNull check, so a NULL in any of them is
                // stored as 0.
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setPrice_id(_cursor.getInt(_cursorIndexOfPriceId));
                _item.setPackage_id(_cursor.getInt(_cursorIndexOfPackageId));
                _item.setGate_name(_cursor.getString(_cursorIndexOfGateName));
                _item.setGate_order_id(_cursor.getString(_cursorIndexOfGateOrderId));
                _item.setGate_purchase_token(_cursor.getString(_cursorIndexOfGatePurchaseToken));
                // time is read as a long, so values beyond the int range keep their full width.
                _item.setTime(_cursor.getLong(_cursorIndexOfTime));
                // SQLite has no boolean type, so visitAble is read as an int and any nonzero value
                // counts as true. For example, 1 or 2 gives true and only 0 gives false. A NULL
                // reads as 0, so it gives false.
                boolean _visitAble = true;
                if (_cursor.getInt(_cursorIndexOfVisitAble) == 0) {
                    _visitAble = false;
                }
                _item.setVisitAble(_visitAble);
                _item.setCafebazar_id(_cursor.getString(_cursorIndexOfCafebazarId));
                _item.setType(_cursor.getString(_cursorIndexOfType));
                _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The finally block closes the cursor even if a column lookup or setter throws partway
            // through.
            _cursor.close();
        }
    }
}
