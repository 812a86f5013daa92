package androidx.media3.extractor.mp4;

import com.sysabex.bip.logger.AppLogger;

/** The app's outlined debug log line (its code, under a library package name). */
public final class b {
    private b() {
    }

    /**
     * Runs the statement (a PRAGMA such as the WAL checkpoint after a table is cleared), closes its cursor and answers
     * whether the database is still inside a transaction (the caller vacuums when it is not).
     */
    public static boolean G(androidx.sqlite.db.SupportSQLiteDatabase db, String sql) {
        db.query(sql).close();
        return db.inTransaction();
    }

    /** Logs message + value at debug level under the tag. */
    public static void D(String message, String value, String tag) {
        AppLogger.debug(tag, message + value);
    }
}
