package o;

import android.database.Cursor;

/** Search rows: call log rows found (the list with a header: the calls page). */
public final class CallHistorySearchDelegate extends TableRowSearchDelegate {
    public CallHistorySearchDelegate(CursorSource<Cursor> source) {
        super(source, "history_jid", "history_jid", "user_Alias", "callType");
    }
}
