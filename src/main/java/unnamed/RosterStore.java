package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.sysabex.bip.data.BipDatabaseHelper;

import o.ContactDbHelper;

/** The synced contacts (bip.db contacts) under the name the forward contacts page reads them by. */
public final class RosterStore {
    private RosterStore() {
    }

    public static final class Contract {
        public static final Uri CONTENT_URI = ContactDbHelper.BASE_CONTENT_URI;

        private Contract() {
        }
    }

    /** The contacts that match the selection. */
    public static Cursor query(Context context, String[] projection, String selection) {
        return ContactDbHelper.query(context, projection, selection, null, null);
    }

    /**
     * A loader of the contacts that match the selection, in the given order; the address's group_by parameter names the
     * column whose rows count once. It loads again when the contacts change.
     */
    public static CursorLoader createLoader(Context context, Uri uri, String[] projection, String selection,
                                            String[] selectionArgs, String sortOrder) {
        return new CursorLoader(context, uri, projection, selection, selectionArgs, sortOrder) {
            // made on the calling (main) thread: it posts the reload there
            private final ForceLoadContentObserver observer = new ForceLoadContentObserver();

            @Override
            public Cursor loadInBackground() {
                Cursor cursor = BipDatabaseHelper.getInstance(getContext()).getReadableDatabase().query(
                        SupportSQLiteQueryBuilder.builder(ContactDbHelper.TABLE_NAME).columns(projection)
                                .selection(selection, selectionArgs)
                                .groupBy(uri.getQueryParameter("group_by"))
                                .orderBy(sortOrder).create());
                cursor.setNotificationUri(getContext().getContentResolver(), ContactDbHelper.BASE_CONTENT_URI);
                cursor.getCount();
                cursor.registerContentObserver(observer);
                return cursor;
            }
        };
    }
}
