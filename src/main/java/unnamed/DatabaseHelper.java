package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sysabex.bip.data.BipDatabaseHelper;

/**
 * The app database (bip.db, whose tables BipDatabaseHelper makes) as a framework SQLiteDatabase, for the code that
 * reads and clears it with plain queries (the backup test screen). One connection is kept for the process.
 */
public final class DatabaseHelper {
    private static SQLiteDatabase database;

    private final Context context;

    private DatabaseHelper(Context context) {
        this.context = context;
    }

    public static DatabaseHelper getInstance(Context context) {
        return new DatabaseHelper(context.getApplicationContext());
    }

    public SQLiteDatabase getReadableDatabase() {
        synchronized (DatabaseHelper.class) {
            if (database == null || !database.isOpen()) {
                BipDatabaseHelper.Companion.getInstance(context).getWritableDatabase();
                database = SQLiteDatabase.openDatabase(context.getDatabasePath(BipDatabaseHelper.DATABASE_NAME).getPath(), null,
                        SQLiteDatabase.OPEN_READWRITE);
            }
            return database;
        }
    }
}
