package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import common.FollowMeSession;

import java.util.ArrayList;
import java.util.List;

/** The follow-me store: the shares in progress (sessions) and the locations shared (locations). */
public final class ShareDatabase extends SQLiteOpenHelper {
    private static ShareDatabase instance;

    private ShareDatabase(Context context) {
        super(context, "share.db", null, 1);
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
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored shares; the service itself skips those whose end time has passed. */
    public List<FollowMeSession> getActiveSessions() {
        List<FollowMeSession> sessions = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("sessions", new String[]{"recipient", "session_id", "end_time"},
                null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                sessions.add(new FollowMeSession(c.getString(0), c.getString(1), c.getLong(2)));
            }
        }
        return sessions;
    }

    public void clearSessions() {
        getWritableDatabase().delete("sessions", null, null);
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
