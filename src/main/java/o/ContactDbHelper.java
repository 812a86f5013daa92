package o;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.sysabex.bip.data.BipDatabaseHelper;

/**
 * The contacts store: the contacts table of bip.db. Whoever changes it notifies BASE_CONTENT_URI; cursors from
 * query() carry that uri, so open lists reload on the notification.
 */
public final class ContactDbHelper {
    public static final String TABLE_NAME = "contacts";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://com.sysabex.bip.provider.Contacts/" + TABLE_NAME);

    private ContactDbHelper() {
    }

    public static Cursor query(Context context, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = BipDatabaseHelper.getInstance(context).getReadableDatabase().query(
                SupportSQLiteQueryBuilder.builder(TABLE_NAME).columns(projection)
                        .selection(selection, selectionArgs).orderBy(sortOrder).create());
        cursor.setNotificationUri(context.getContentResolver(), BASE_CONTENT_URI);
        return cursor;
    }

    /** The contacts' address as the notifications query it (the contacts table's change uri). */
    public static final class CONTACTS {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI;

        private CONTACTS() {
        }
    }

    /** The stored contact of this jid (alias and jid), or null. */
    public static com.sysabex.entities.Sql.UserEntity queryContact(Context context, String jid, String[] projection) {
        try (Cursor cursor = query(context, new String[]{"jid", "alias"}, "jid = ?", new String[]{jid}, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            com.sysabex.entities.Sql.UserEntity user = new com.sysabex.entities.Sql.UserEntity();
            user.setJid(cursor.getString(0));
            user.setAlias(cursor.getString(1));
            return user;
        }
    }

    /** Muted while the muted-till time lies in the future. */
    public static boolean isContactMuted(Context context, long mutedTill) {
        return mutedTill > System.currentTimeMillis();
    }
}
