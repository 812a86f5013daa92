/*
 * Passes each call straight to the wrapped SupportSQLiteDatabase; insert and update fix the
 * conflict rule so callers can't pick one.
 */
package common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

/** The app database as the location provider writes and reads it: one table at a time, values as parameters. */
public final class Database {
    private final SupportSQLiteDatabase db;

    /**
     * Package-private, so instances come from DatabaseManager.getDatabase, which hands in the
     * helper's writable database.
     */
    Database(SupportSQLiteDatabase db) {
        this.db = db;
    }

    public long insert(String table, ContentValues values) {
        // CONFLICT_NONE adds no conflict clause, so a row breaking a constraint fails the
        // statement instead of replacing a row.
        return db.insert(table, SQLiteDatabase.CONFLICT_NONE, values);
    }

    public Cursor query(SupportSQLiteQuery query) {
        return db.query(query);
    }

    public int delete(String table, String selection, String[] selectionArgs) {
        return db.delete(table, selection, selectionArgs);
    }

    public int update(String table, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table, SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
    }
}
