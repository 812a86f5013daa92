/*
 * Reads and writes the follow-me tables of one shared database. followMeSessions holds running
 * shares, session_details holds each share's record, othersLocation holds points received from
 * peers, and location holds points saved to a session. Every method works directly on the writable
 * database returned by getDatabase, and cursors are closed by try-with-resources. A share's
 * running row is removed by the delete methods or getExpiredSessions. Its details row and saved
 * points remain until deleteSessions or deleteAllSessions runs.
 */
package common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysabex.bip.location.pojo.FollowMeListItem;
import com.sysabex.bip.location.pojo.OthersLocationItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareDatabase;

/**
 * The follow-me manager's store, in the follow-me database (ShareDatabase): the running sessions (pending or active),
 * their details rows (kept after a session ends: the saved sessions), the locations received from followed users and
 * the locations saved to a session.
 */
public final class FollowMeSessionStore {
    /**
     * One store per process, made on the first getInstance call; any context passed after that is
     * ignored.
     */
    private static FollowMeSessionStore instance;
    /**
     * The order here matches the column indexes 0 to 6 that readSessions reads.
     */
    private static final String[] SESSION_COLUMNS = {"recipient", "session_id", "start_time", "end_time", "status", "nearby_mode", "mute"};

    private final ShareDatabase database;

    private FollowMeSessionStore(Context context) {
        database = ShareDatabase.getInstance(context);
    }

    /**
     * synchronized so that two threads calling it for the first time do not build two stores.
     */
    public static synchronized FollowMeSessionStore getInstance(Context context) {
        if (instance == null) {
            instance = new FollowMeSessionStore(context);
        }
        return instance;
    }

    /**
     * Every query and write in this class goes through the writable database.
     */
    public SQLiteDatabase getDatabase() {
        return database.getWritableDatabase();
    }

    private List<FollowMeSession> readSessions(String selection, String[] args) {
        List<FollowMeSession> sessions = new ArrayList<>();
        // Ordered by _id, so rows come back in insertion order and the last one is the most
        // recently inserted.
        try (Cursor c = getDatabase().query("followMeSessions", SESSION_COLUMNS, selection, args, null, null, "_id")) {
            while (c.moveToNext()) {
                sessions.add(new FollowMeSession(c.getString(0), c.getString(1), c.getLong(2), c.getLong(3), c.getString(4),
                        c.getString(5), c.getInt(6) != 0));
            }
        }
        return sessions;
    }

    private FollowMeSession last(List<FollowMeSession> sessions) {
        // When a jid or session id has several rows, the most recently inserted one wins; no rows
        // gives null.
        return sessions.isEmpty() ? null : sessions.get(sessions.size() - 1);
    }

    private List<String> strings(String sql, String[] args) {
        List<String> values = new ArrayList<>();
        // Only the first column of each row is read.
        try (Cursor c = getDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    private long number(String sql, String[] args) {
        try (Cursor c = getDatabase().rawQuery(sql, args)) {
            // With no row, the result is 0.
            return c.moveToFirst() ? c.getLong(0) : 0L;
        }
    }

    /** The running sessions (pending and active). */
    public List<FollowMeSession> getSessions() {
        return readSessions(null, null);
    }

    public FollowMeSession getSessionOfJid(String jid) {
        // String.valueOf turns a null jid into the text "null", so the query matches that literal
        // string instead of failing.
        return last(readSessions("recipient = ?", new String[]{String.valueOf(jid)}));
    }

    public FollowMeSession getSession(String sessionId) {
        return last(readSessions("session_id = ?", new String[]{String.valueOf(sessionId)}));
    }

    public String getSessionIdOfJid(String jid) {
        FollowMeSession session = getSessionOfJid(jid);
        return session == null ? null : session.getSessionId();
    }

    public String getStatusOfJid(String jid) {
        FollowMeSession session = getSessionOfJid(jid);
        return session == null ? null : session.getStatus();
    }

    public String getSessionStatus(String sessionId) {
        FollowMeSession session = getSession(sessionId);
        return session == null ? null : session.getStatus();
    }

    public boolean isSessionPending(String sessionId) {
        // Returns false both for any other status and for an unknown session id, whose status is
        // null.
        return "pending".equals(getSessionStatus(sessionId));
    }

    /**
     * nearby_mode and mute are not set here and keep whatever the table gives them.
     */
    public void insertSession(String sessionId, String jid, long startTime, long endTime, String status) {
        ContentValues values = new ContentValues();
        values.put("session_id", sessionId);
        values.put("recipient", jid);
        values.put("start_time", startTime);
        values.put("end_time", endTime);
        values.put("status", status);
        getDatabase().insert("followMeSessions", null, values);
    }

    /**
     * Updates every running row with that session id, not only the newest.
     */
    public void setSessionStatus(String sessionId, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        getDatabase().update("followMeSessions", values, "session_id = ?", new String[]{String.valueOf(sessionId)});
    }

    public void setNearbyMode(String jid, String mode) {
        ContentValues values = new ContentValues();
        values.put("nearby_mode", mode);
        // Keyed by jid, so all of that peer's running rows get the mode.
        getDatabase().update("followMeSessions", values, "recipient = ?", new String[]{String.valueOf(jid)});
    }

    public void clearJidSessions(String jid) {
        // Same as deleteSession: every running row of the jid is removed, whatever its status.
        deleteSession(jid);
    }

    public void deleteSession(String jid) {
        getDatabase().delete("followMeSessions", "recipient = ?", new String[]{String.valueOf(jid)});
    }

    public void deleteJidSessionsWithStatus(String jid, String status) {
        getDatabase().delete("followMeSessions", "recipient = ? AND status = ?", new String[]{String.valueOf(jid), String.valueOf(status)});
    }

    public void deleteSessionWithStatus(String sessionId, String status) {
        getDatabase().delete("followMeSessions", "session_id = ? AND status = ?", new String[]{String.valueOf(sessionId), String.valueOf(status)});
    }

    /** The running sessions whose end has passed, taken out of the running ones. */
    public List<FollowMeSession> getExpiredSessions() {
        // The same cut-off is used for both the read and the delete. At now 1001, a row ending at
        // 1000 is returned and removed, while one ending at 1001 stays.
        String[] now = {String.valueOf(System.currentTimeMillis())};
        List<FollowMeSession> expired = readSessions("end_time < ?", now);
        getDatabase().delete("followMeSessions", "end_time < ?", now);
        return expired;
    }

    public int getActiveSessionCount() {
        // Counts only running rows whose status is active; pending shares are not counted.
        return (int) number("SELECT COUNT(*) FROM followMeSessions WHERE status = ?", new String[]{"active"});
    }

    /** The active sessions (the follow-me screen's name). */
    public ArrayList<FollowMeListItem> getActiveSessionList() {
        return getActiveSessions();
    }

    public String getSessionIdForJid(String jid) {
        return getSessionIdOfJid(jid);
    }

    /** The active sessions as the location service sends to them. */
    public ArrayList<FollowMeListItem> getActiveSessions() {
        ArrayList<FollowMeListItem> items = new ArrayList<>();
        // Pending rows are left out.
        for (FollowMeSession session : readSessions("status = ?", new String[]{"active"})) {
            items.add(new FollowMeListItem(session.getId(), session.getSessionId(), session.getStartTime(), session.getEndTime()));
        }
        return items;
    }

    public void insertSessionDetails(String jid, String sessionId, long startTime, String extra, int duration, int state) {
        ContentValues values = new ContentValues();
        values.put("session_id", sessionId);
        values.put("jid", jid);
        values.put("start_time", startTime);
        values.put("extra", extra);
        values.put("duration", duration);
        values.put("state", state);
        // If the row clashes with an existing one on a unique constraint, the old row is replaced
        // instead of the insert failing.
        getDatabase().insertWithOnConflict("session_details", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public FollowMeSessionDetails getSessionDetails(String sessionId) {
        try (Cursor c = getDatabase().query("session_details", new String[]{"jid", "session_id", "start_time", "duration", "state"},
                "session_id = ?", new String[]{String.valueOf(sessionId)}, null, null, null)) {
            // Returns the first matching row, or null if there is none.
            return c.moveToFirst() ? new FollowMeSessionDetails(c.getString(0), c.getString(1), c.getLong(2), c.getInt(3), c.getInt(4)) : null;
        }
    }

    /** Records how a session ended and how long it ran (s); its details row stays as a saved session. */
    public void finishSession(String sessionId, int state, int duration) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("duration", duration);
        // update returns the number of rows it changed. 0 means the session has no details row
        // yet, so one is built.
        if (getDatabase().update("session_details", values, "session_id = ?", new String[]{String.valueOf(sessionId)}) == 0) {
            FollowMeSession session = getSession(sessionId);
            values.put("session_id", sessionId);
            // The jid comes from the running row if one still exists, otherwise it is null.
            values.put("jid", session == null ? null : session.getId());
            // The start is worked back from now: a 90 s share finishing at 100000 ms gives a start
            // of 10000 ms. The 1000L keeps the multiplication in long, so large durations cannot
            // overflow an int.
            values.put("start_time", System.currentTimeMillis() - duration * 1000L);
            getDatabase().insert("session_details", null, values);
        }
    }

    public List<String> getSavedSessionIds() {
        return strings("SELECT session_id FROM session_details", null);
    }

    public List<String> getSessionIdsOfJid(String jid) {
        return strings("SELECT session_id FROM session_details WHERE jid = ?", new String[]{String.valueOf(jid)});
    }

    public int getSavedSessionCount() {
        return (int) number("SELECT COUNT(*) FROM session_details", null);
    }

    /** Deletes saved sessions: their details and their saved locations. */
    public void deleteSessions(List<String> sessionIds) {
        // For each id, the details row is removed and then its saved points; an empty list does
        // nothing.
        for (String sessionId : sessionIds) {
            getDatabase().delete("session_details", "session_id = ?", new String[]{sessionId});
            deleteLocations(sessionId);
        }
    }

    public void deleteAllSessions() {
        // Clears every details row and every saved point; running sessions and received points
        // stay.
        getDatabase().delete("session_details", null, null);
        getDatabase().delete("location", null, null);
    }

    /** A location received from a followed user. */
    public void insertLocation(String jid, double lat, double lon, long time, String type, int acc) {
        ContentValues values = new ContentValues();
        // The jid is stored in the column named id, which is the column the history queries filter
        // on.
        values.put("id", jid);
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("time", time);
        values.put("type", type);
        values.put("acc", acc);
        getDatabase().insert("othersLocation", null, values);
    }

    /** A location saved to a session (own: 1 when it came for a session that had already ended here). */
    public void insertSavedLocation(String sessionId, long time, double lat, double lon, int acc, int own, String extra) {
        ContentValues values = new ContentValues();
        values.put("session_id", sessionId);
        values.put("time", time);
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("acc", acc);
        values.put("own", own);
        values.put("extra", extra);
        getDatabase().insert("location", null, values);
    }

    /** The user's received locations from start to end (ms, given as text), oldest first. */
    public ArrayList<FollowMeLocation> getLocationsBetween(String jid, String startTime, String endTime) {
        // The times arrive as text and are cast to integers, so BETWEEN compares numbers; both
        // ends are inclusive.
        return readLocations("othersLocation", "id = ? AND time BETWEEN CAST(? AS INTEGER) AND CAST(? AS INTEGER)",
                new String[]{String.valueOf(jid), startTime, endTime});
    }

    /** A session's saved locations at least as accurate as the given accuracy (m), oldest first. */
    public ArrayList<FollowMeLocation> getLocations(String sessionId, String accuracy) {
        // acc <= limit keeps points whose error radius is no larger than the limit. With a limit
        // of 50, a 30 m point stays and an 80 m point is dropped.
        return readLocations("location", "session_id = ? AND acc <= CAST(? AS INTEGER)", new String[]{sessionId, accuracy});
    }

    private ArrayList<FollowMeLocation> readLocations(String table, String selection, String[] args) {
        ArrayList<FollowMeLocation> locations = new ArrayList<>();
        // Ordered by time ascending, and columns are read by their index in the projection.
        try (Cursor c = getDatabase().query(table, new String[]{"lat", "lon", "acc", "time"}, selection, args, null, null, "time")) {
            while (c.moveToNext()) {
                locations.add(new FollowMeLocation(c.getDouble(0), c.getDouble(1), c.getInt(2), c.getLong(3)));
            }
        }
        return locations;
    }

    /** The user's received locations from start to end (ms, given as text), oldest first, with their types. */
    public ArrayList<OthersLocationItem> getLocationHistory(String jid, String startTime, String endTime) {
        ArrayList<OthersLocationItem> items = new ArrayList<>();
        try (Cursor c = getDatabase().query("othersLocation", new String[]{"lat", "lon", "acc", "time", "type"},
                "id = ? AND time BETWEEN CAST(? AS INTEGER) AND CAST(? AS INTEGER)", new String[]{String.valueOf(jid), startTime, endTime},
                null, null, "time")) {
            while (c.moveToNext()) {
                items.add(new OthersLocationItem(c.getDouble(0), c.getDouble(1), c.getInt(2), c.getLong(3), c.getString(4)));
            }
        }
        return items;
    }

    public boolean hasSavedLocations(String sessionId) {
        return number("SELECT COUNT(*) FROM location WHERE session_id = ?", new String[]{sessionId}) > 0;
    }

    public long getLastUpdateTime(String sessionId) {
        // The time of the newest point saved to the session.
        return number("SELECT MAX(time) FROM location WHERE session_id = ?", new String[]{sessionId});
    }

    /** Saves the user's received locations since the session started to the session. */
    public void updateSessionLocations(String sessionId, String jid) {
        FollowMeSession session = getSession(sessionId);
        // Without a running row, the copy starts from time 0 and takes all of the peer's received
        // points.
        long since = session == null ? 0L : session.getStartTime();
        // The start time is inclusive. The NOT IN filter skips times already saved for this
        // session, so a repeat call adds only new points. Copied rows get own 0 and an empty
        // extra.
        getDatabase().execSQL("INSERT INTO location (session_id, time, lat, lon, acc, own, extra) "
                        + "SELECT ?, time, lat, lon, acc, 0, '' FROM othersLocation WHERE id = ? AND time >= ? "
                        + "AND time NOT IN (SELECT time FROM location WHERE session_id = ?)",
                new Object[]{sessionId, jid, since, sessionId});
    }

    public void deleteLocations(String sessionId) {
        // Removes only the session's saved points; its details row stays.
        getDatabase().delete("location", "session_id = ?", new String[]{sessionId});
    }
}
