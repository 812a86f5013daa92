package common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.sysabex.bip.data.BipDatabaseHelper;

/**
 * The conversation list store: one row per chat in bip.db's conversations table, with the columns
 * the conversation lists read. Writers notify ContractUri.CONTENT_URI after a change; cursors
 * from query() carry that uri, so open lists reload on the notification.
 */
public final class ConversationsContract {

    public static final String TABLE_NAME = "conversations";

    public static final class ContractUri {
        public static final Uri CONTENT_URI = Uri.parse("content://com.sysabex.bip.provider.Chats/" + TABLE_NAME);

        private ContractUri() {
        }
    }

    private ConversationsContract() {
    }

    /** A loader of the rows that match the selection, in the given order (the older chat pages' lists). */
    public static androidx.loader.content.CursorLoader newCursorLoader(Context context, Uri uri, String[] projection, String selection, String sortOrder) {
        return new androidx.loader.content.CursorLoader(context, uri, projection, selection, null, sortOrder) {
            @Override
            public Cursor loadInBackground() {
                return query(getContext(), projection, selection, null, sortOrder);
            }
        };
    }

    /** Reads the rows that match the selection (null: all) in the given order. */
    public static Cursor query(Context context, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = BipDatabaseHelper.getInstance(context).getReadableDatabase().query(
                SupportSQLiteQueryBuilder.builder(TABLE_NAME)
                        .columns(projection)
                        .selection(selection, selectionArgs)
                        .orderBy(sortOrder)
                        .create());
        ContentResolver resolver = context.getContentResolver();
        cursor.setNotificationUri(resolver, ContractUri.CONTENT_URI);
        return cursor;
    }
}
