package o;

import android.database.Cursor;

/** Search rows: contacts found (the rows ContactSearchDelegate left: phone-book contacts). */
public final class ContactsSearchDelegate extends TableRowSearchDelegate {
    public ContactsSearchDelegate(CursorSource<Cursor> source) {
        super(source, "alias", "jid", "alias", "phone");
    }
}
