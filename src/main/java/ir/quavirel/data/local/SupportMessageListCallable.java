/*
 * Maps every row of a Room query over support messages into a SupportMessage list, reading from
 * the database held by the given MainDoa_Impl. call() opens a cursor and looks up each column's
 * index by name once. It then walks the rows and fills a fresh object through its setters for each
 * one. The cursor is closed in a finally block whether mapping succeeds or throws. The query
 * statement stays alive until the callable itself is garbage collected.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import ir.quavirel.data.model.SupportMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SupportMessageListCallable implements Callable<List<SupportMessage>> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public SupportMessageListCallable(final MainDoa_Impl mainDoa_Impl, final RoomSQLiteQuery statement) {
        this.dao = mainDoa_Impl;
        this.statement = statement;
    }

    @Override
    public void finalize() {
        // Releasing here instead of in call() keeps the statement usable for repeated calls; it
        // goes back to Room only when this object is garbage collected.
        this.statement.release();
    }

    @Override
    public List<SupportMessage> call() throws Exception {

        final Cursor c = DBUtil.query(dao.__db, statement, false, null);
        try {
            // Indices are looked up before the loop so no name search happens per row; if any of
            // these eight columns is missing from the result, getColumnIndexOrThrow throws before
            // any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(c, "id");
            final int _cursorIndexOfSupportRequestId = CursorUtil.getColumnIndexOrThrow(c, "support_request_id");
            final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(c, "sender");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(c, "message");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(c, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(c, "updated_at");
            final int _cursorIndexOfFaCreatedAt = CursorUtil.getColumnIndexOrThrow(c, "fa_created_at");
            final int _cursorIndexOfFaUpdatedAt = CursorUtil.getColumnIndexOrThrow(c, "fa_updated_at");
            // The row count sizes the list up front, so an empty result gives an empty list, never
            // null.
            final List<SupportMessage> _result = new ArrayList<SupportMessage>(c.getCount());
            while (c.moveToNext()) {
                final SupportMessage _item;
                _item = new SupportMessage();
                final Integer _tmpId;
                // The isNull check keeps a NULL id as null in the Integer field; getInt alone has
                // no way to express a missing value.
                if (c.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = c.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final Integer _tmpSupport_request_id;
                if (c.isNull(_cursorIndexOfSupportRequestId)) {
                    _tmpSupport_request_id = null;
                } else {
                    _tmpSupport_request_id = c.getInt(_cursorIndexOfSupportRequestId);
                }
                _item.setSupport_request_id(_tmpSupport_request_id);
                final String _tmpSender;
                _tmpSender = c.getString(_cursorIndexOfSender);
                _item.setSender(_tmpSender);
                final String _tmpMessage;
                _tmpMessage = c.getString(_cursorIndexOfMessage);
                _item.setMessage(_tmpMessage);
                final String _tmpCreated_at;
                _tmpCreated_at = c.getString(_cursorIndexOfCreatedAt);
                _item.setCreated_at(_tmpCreated_at);
                final String _tmpUpdated_at;
                _tmpUpdated_at = c.getString(_cursorIndexOfUpdatedAt);
                _item.setUpdated_at(_tmpUpdated_at);
                final String _tmpFa_created_at;
                _tmpFa_created_at = c.getString(_cursorIndexOfFaCreatedAt);
                _item.setFa_created_at(_tmpFa_created_at);
                final String _tmpFa_updated_at;
                _tmpFa_updated_at = c.getString(_cursorIndexOfFaUpdatedAt);
                _item.setFa_updated_at(_tmpFa_updated_at);
                _result.add(_item);
            }
            return _result;
        } finally {
            c.close();
        }
    }
}
