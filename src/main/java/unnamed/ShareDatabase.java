package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import common.FollowMeSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The follow-me store: the shares in progress (followMeSessions: pending until the peer answers, then active; the mock location warning shown or not), their details
 * (session_details, kept after a share ends: a saved session), the own fixes shared (locations), the locations received
 * from followed users (othersLocation, by the user's jid in id) and the locations saved to a session (location). FollowMeSessionStore reads and
 * writes the follow-me manager's rows.
 */
public final class ShareDatabase extends SQLiteOpenHelper {
    private static ShareDatabase instance;

    private ShareDatabase(Context context) {
        super(context, "share.db", null, 2);
    }

    public static synchronized ShareDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ShareDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE sessions (_id INTEGER PRIMARY KEY AUTOINCREMENT, recipient TEXT, session_id TEXT, end_time INTEGER)");
        db.execSQL("CREATE TABLE locations (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, provider TEXT, latitude REAL, longitude REAL)");
        onUpgrade(db, 1, 2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE sessions RENAME TO followMeSessions");
            db.execSQL("ALTER TABLE followMeSessions ADD COLUMN start_time INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE followMeSessions ADD COLUMN status TEXT DEFAULT 'active'");
            db.execSQL("ALTER TABLE followMeSessions ADD COLUMN nearby_mode TEXT");
            db.execSQL("ALTER TABLE followMeSessions ADD COLUMN mute INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE followMeSessions ADD COLUMN is_mock_location_warning INTEGER DEFAULT 0");
            db.execSQL("CREATE TABLE session_details (session_id TEXT PRIMARY KEY, jid TEXT, start_time INTEGER, extra TEXT, duration INTEGER, state INTEGER)");
            db.execSQL("CREATE TABLE othersLocation (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, lat REAL, lon REAL, time INTEGER, type TEXT, acc INTEGER)");
            db.execSQL("CREATE TABLE location (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT, time INTEGER, lat REAL, lon REAL, acc INTEGER, own INTEGER, extra TEXT)");
        }
    }

    /** The active shares (the peer accepted); the service itself skips those whose end time has passed. */
    public List<FollowMeSession> getActiveSessions() {
        List<FollowMeSession> sessions = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("followMeSessions", new String[]{"recipient", "session_id", "end_time"},
                "status = ?", new String[]{"active"}, null, null, "_id")) {
            while (c.moveToNext()) {
                sessions.add(new FollowMeSession(c.getString(0), c.getString(1), c.getLong(2)));
            }
        }
        return sessions;
    }

    public void clearSessions() {
        getWritableDatabase().delete("followMeSessions", null, null);
    }

    public void insertLocation(long time, String provider, double latitude, double longitude) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("provider", provider);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        getWritableDatabase().insert("locations", null, values);
    }
}
