package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.entities.Sql.UserEntity;

import java.util.ArrayList;

import o.ContactDbHelper;

/** The contacts table (bip.db) read with a plain selection, as the older invite screen reads it. */
public final class UserEntityDao {
    private UserEntityDao() {
    }

    /** The contacts rows of the selection (values as parameters, or none). */
    public static Cursor query(Context context, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return ContactDbHelper.query(context, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * The selected contacts as users, each with the projection's columns: raw_id (the address book's contact the
     * row came from) is handed out as the user's contact id, jid, alias and phone as themselves.
     */
    public static ArrayList<UserEntity> queryUsers(Context context, String[] projection, String selection, String[] selectionArgs) {
        ArrayList<UserEntity> users = new ArrayList<>();
        try (Cursor cursor = query(context, projection, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                UserEntity user = new UserEntity();
                int column = cursor.getColumnIndex("raw_id");
                if (column >= 0) {
                    user.setAndroidRawContactId(cursor.getLong(column));
                    user.setAndroidContactId(cursor.getLong(column));
                }
                column = cursor.getColumnIndex("jid");
                if (column >= 0) {
                    user.setJid(cursor.getString(column));
                }
                column = cursor.getColumnIndex("alias");
                if (column >= 0) {
                    user.setAlias(cursor.getString(column));
                }
                column = cursor.getColumnIndex("phone");
                if (column >= 0) {
                    user.setFormattedMsisdn(cursor.getString(column));
                }
                users.add(user);
            }
        }
        return users;
    }
}
