package o;

import android.database.Cursor;

/** Search rows: messages found (the text is the message body). */
public final class MessageSearchDelegate extends TableRowSearchDelegate {
    public MessageSearchDelegate(CursorSource<Cursor> source) {
        super(source, "message_body", "companion_jid", "companion_jid", "message_body");
    }
}
