package o;

import android.database.Cursor;

/** Search rows: app users found in the contacts (is_tims_user 1; checked before ContactsSearchDelegate). */
public final class ContactSearchDelegate extends TableRowSearchDelegate {
    public ContactSearchDelegate(CursorSource<Cursor> source) {
        super(source, "is_tims_user", "jid", "alias", "status_message");
    }

    @Override
    public boolean matchesCursor(Cursor cursor) {
        return super.matchesCursor(cursor) && cursor.getColumnIndex("alias") != -1
                && com.sysabex.biputil.CursorUtils.getInt(cursor, "is_tims_user") == 1;
    }
}
