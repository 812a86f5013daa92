/*
 * Keeps one process-wide manager and wraps the helper's writable database in a new Database on
 * every getDatabase call.
 */
package common;

import android.content.Context;

import com.sysabex.bip.data.BipDatabaseHelper;

/** Hands out the app database (BipDatabaseHelper's) as a {@link Database}. */
public final class DatabaseManager {
    private static DatabaseManager instance;
    private final Context context;

    private DatabaseManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls make only one manager; the context passed on any
     * later call is ignored.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    public Database getDatabase() {
        return new Database(BipDatabaseHelper.getInstance(context).getWritableDatabase());
    }
}
