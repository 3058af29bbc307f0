/*
 * Maps every row of a Room query over support requests into a SupportRequest list, reading from
 * the database held by the given MainDoa_Impl. call() resolves each column index by name once. For
 * each row it reads all ten values into locals and builds the object through its constructor in
 * one step. The cursor is closed in a finally block on success or failure, and the statement is
 * held until the callable is garbage collected.
 */
package ir.quavirel.data.local;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import ir.quavirel.data.model.SupportRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SupportRequestListCallable implements Callable<List<SupportRequest>> {
    public final MainDoa_Impl dao;
    public final RoomSQLiteQuery statement;

    public SupportRequestListCallable(final MainDoa_Impl mainDoa_Impl, final RoomSQLiteQuery statement) {
        this.dao = mainDoa_Impl;
        this.statement = statement;
    }

    @Override
    public void finalize() {
        // Keeping the statement until collection lets call() run more than once; release then
        // hands it back to Room.
        this.statement.release();
    }

    @Override
    public List<SupportRequest> call() throws Exception {

        final Cursor c = DBUtil.query(dao.__db, statement, false, null);
        try {
            // All ten lookups happen before any row is read, so a result that lacks one of these
            // column names fails at once through getColumnIndexOrThrow.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(c, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(c, "title");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(c, "message");
            final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(c, "user_uid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(c, "user_id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(c, "status");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(c, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(c, "updated_at");
            final int _cursorIndexOfFaCreatedAt = CursorUtil.getColumnIndexOrThrow(c, "fa_created_at");
            final int _cursorIndexOfFaUpdatedAt = CursorUtil.getColumnIndexOrThrow(c, "fa_updated_at");
            // The list is sized from the row count; with no rows the loop never runs and an empty
            // list is returned.
            final List<SupportRequest> _result = new ArrayList<SupportRequest>(c.getCount());
            while (c.moveToNext()) {
                final SupportRequest _item;
                final Integer _tmpId;
                if (c.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = c.getInt(_cursorIndexOfId);
                }
                final String _tmpTitle;
                _tmpTitle = c.getString(_cursorIndexOfTitle);
                final String _tmpMessage;
                _tmpMessage = c.getString(_cursorIndexOfMessage);
                final String _tmpUser_uid;
                _tmpUser_uid = c.getString(_cursorIndexOfUserUid);
                final Integer _tmpUser_id;
                // Like id, user_id goes through isNull, so a NULL value stays null instead of
                // becoming an int.
                if (c.isNull(_cursorIndexOfUserId)) {
                    _tmpUser_id = null;
                } else {
                    _tmpUser_id = c.getInt(_cursorIndexOfUserId);
                }
                final String _tmpStatus;
                _tmpStatus = c.getString(_cursorIndexOfStatus);
                final String _tmpCreated_at;
                _tmpCreated_at = c.getString(_cursorIndexOfCreatedAt);
                final String _tmpUpdated_at;
                _tmpUpdated_at = c.getString(_cursorIndexOfUpdatedAt);
                final String _tmpFa_created_at;
                _tmpFa_created_at = c.getString(_cursorIndexOfFaCreatedAt);
                final String _tmpFa_updated_at;
                _tmpFa_updated_at = c.getString(_cursorIndexOfFaUpdatedAt);
                // Values are passed by position in the order they were read above; seven of them
                // are Strings, so reordering them here would still compile but would put values in
                // other fields.
                _item = new SupportRequest(_tmpId, _tmpTitle, _tmpMessage, _tmpUser_uid, _tmpUser_id, _tmpStatus, _tmpCreated_at, _tmpUpdated_at, _tmpFa_created_at, _tmpFa_updated_at);
                _result.add(_item);
            }
            return _result;
        } finally {
            c.close();
        }
    }
}
