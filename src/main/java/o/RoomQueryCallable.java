package o;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.sysabex.data.sms.dboperations.BlockedSms;
import com.sysabex.data.sms.dboperations.BlockedSmsDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A Room query run for a Flowable over a DAO, picked by selector. 6: the blocked-numbers screen's rows of blocked_sms.
 * No other selector appears in the code; it answers null.
 */
public final class RoomQueryCallable implements Callable<Object> {
    private final Object dao;
    private final SupportSQLiteQuery query;
    private final int selector;

    public RoomQueryCallable(Object dao, SupportSQLiteQuery query, int selector) {
        this.dao = dao;
        this.query = query;
        this.selector = selector;
    }

    @Override
    public Object call() {
        if (selector == 6) {
            return blockedSmsRows(((BlockedSmsDao) dao).database, query);
        }
        return null;
    }

    /** The blocked_sms rows the query selects, with their id and address. */
    public static List<BlockedSms> blockedSmsRows(RoomDatabase db, SupportSQLiteQuery query) {
        List<BlockedSms> rows = new ArrayList<>();
        try (Cursor c = db.query(query, null)) {
            int id = c.getColumnIndexOrThrow("id");
            int address = c.getColumnIndexOrThrow("address");
            while (c.moveToNext()) {
                BlockedSms row = new BlockedSms();
                row.id = c.getInt(id);
                row.address = c.isNull(address) ? null : c.getString(address);
                rows.add(row);
            }
        }
        return rows;
    }
}
