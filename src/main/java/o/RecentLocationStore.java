/*
 * Owns the writable app database handle and makes sure recent_locations exists before any use.
 * saveRecentLocation inserts rows, and other classes query the table through getDatabase.
 */
package o;

import android.content.ContentValues;
import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sysabex.bip.data.BipDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The locations the user shared, newest last (table recent_locations of the app database). */
public final class RecentLocationStore {
    public static final String TABLE = "recent_locations";

    private final SupportSQLiteDatabase database;

    public RecentLocationStore(Context context) {
        database = BipDatabaseHelper.getInstance(context).getWritableDatabase();
        // IF NOT EXISTS lets this run on every construction without error; the AUTOINCREMENT _id
        // rises with each insert, giving the newest-last order.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "share_date TEXT, title TEXT, address TEXT, latitude REAL, longitude REAL, icon_url TEXT)");
    }

    public SupportSQLiteDatabase getDatabase() {
        return database;
    }

    /** Stores a shared location with the time it was shared. */
    public long saveRecentLocation(String title, String address, double latitude, double longitude, String iconUrl) {
        ContentValues values = new ContentValues();
        // Local time to the second; Locale.US keeps the digits ASCII, and the zero-padded fields
        // sort as text in time order.
        values.put("share_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        values.put("title", title);
        values.put("address", address);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("icon_url", iconUrl);
        // No conflict clause is used; the call returns the id SQLite gives the new row.
        return database.insert(TABLE, android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values);
    }
}
