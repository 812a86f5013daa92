package o;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.bip.location.pojo.RecentLocationItem;
import com.sysabex.bip.sqlite.BipSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared-locations list (table recent_locations of the app database, kept by RecentLocationStore) as the recent
 * list screen reads it: the database and the rows, the latest shared first.
 */
public final class LocationRepository {
    private static LocationRepository instance;

    public final BipSQLiteDatabase database;

    private LocationRepository(Context context) {
        database = new BipSQLiteDatabase(new RecentLocationStore(context).getDatabase());
    }

    public static synchronized LocationRepository getInstance(Context context) {
        if (instance == null) {
            instance = new LocationRepository(context.getApplicationContext());
        }
        return instance;
    }

    public List<RecentLocationItem> getRecentLocations() {
        List<RecentLocationItem> items = new ArrayList<>();
        try (Cursor c = database.rawQuery("SELECT _id, share_date, title, address, latitude, longitude, icon_url FROM "
                + RecentLocationStore.TABLE + " ORDER BY share_date DESC, _id DESC", null)) {
            while (c.moveToNext()) {
                RecentLocationItem item = new RecentLocationItem();
                item.setId(c.getInt(0));
                item.setShareDate(c.getString(1));
                item.setTitle(c.getString(2));
                item.setAddress(c.getString(3));
                item.setLatitude(c.getDouble(4));
                item.setLongitude(c.getDouble(5));
                item.setIconUrl(c.getString(6));
                items.add(item);
            }
        }
        return items;
    }

    /** The screen keeps its SQL encoded; it stays encoded (the table is not in the build): this refuses. */
    public static String decode(char key, int offset, int length) {
        throw new IllegalStateException("hidden string: its table is not in the build");
    }
}
