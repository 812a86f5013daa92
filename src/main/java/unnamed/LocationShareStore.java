package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import o.RecentLocationStore;

/**
 * The shared locations as the older location screen keeps them (table recent_locations, RecentLocationStore's): a
 * shared place is saved, a place picked again from the list is shared anew (its share date becomes now).
 */
public final class LocationShareStore {
    private static LocationShareStore instance;
    private final RecentLocationStore store;

    private LocationShareStore(Context context) {
        store = new RecentLocationStore(context);
    }

    public static synchronized LocationShareStore getInstance(Context context) {
        if (instance == null) {
            instance = new LocationShareStore(context.getApplicationContext());
        }
        return instance;
    }

    public long save(String title, String address, double latitude, double longitude, String iconUrl) {
        return store.saveRecentLocation(title, address, latitude, longitude, iconUrl);
    }

    public int getCount() {
        try (Cursor c = store.getDatabase().query("SELECT COUNT(*) FROM " + RecentLocationStore.TABLE)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** The place with that title and address was shared again. */
    public int update(String title, String address) {
        ContentValues values = new ContentValues();
        values.put("share_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        SupportSQLiteDatabase database = store.getDatabase();
        return database.update(RecentLocationStore.TABLE, android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values,
                "title IS ? AND address IS ?", new Object[]{title, address});
    }
}
