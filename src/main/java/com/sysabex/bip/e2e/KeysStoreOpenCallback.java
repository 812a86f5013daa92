/*
 * Room's open helper calls these hooks. createAllTables runs for a new file, dropAllTables runs on
 * a destructive migration, onOpen runs each time the database opens, and onValidateSchema runs
 * after a migration. Creating, dropping and validating all walk the same TABLES array. The first
 * six tables get only the row id column, and the last two get full column lists.
 */
package com.sysabex.bip.e2e;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;
import java.util.Set;

/**
 * The schema of KeysStoreDatabase (version 4) for Room's open helper: creates and drops its eight tables, hands the
 * opened database to the Impl, and checks after a migration that each table has the columns this version needs.
 */
final class KeysStoreOpenCallback extends RoomOpenHelper.Delegate {
    /**
     * The order matters here. createAllTables treats indexes 0 to 5 as id-only tables, so
     * retry_requests and decryption_failed_messages must stay at indexes 6 and 7.
     */
    private static final String[] TABLES = {"signed_prekeys", "prekeys", "sessions", "identities", "sender_keys",
            "sender_key_shared", "retry_requests", "decryption_failed_messages"};
    private static final String ID = "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";

    private final KeysStoreDatabase_Impl database;

    KeysStoreOpenCallback(KeysStoreDatabase_Impl database) {
        // Room compares 4 with the version stored in the file to choose between creating,
        // migrating or just opening.
        super(4);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        for (int i = 0; i < 6; i++) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLES[i] + "` (" + ID + ")");
        }
        // date and type have defaults, so an insert that sets only pid and from_jid, as
        // RetryRequestDao.insert does, still meets NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `retry_requests` (" + ID + ", pid TEXT NOT NULL, from_jid TEXT NOT NULL,"
                + " date INTEGER NOT NULL DEFAULT 0, type TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE IF NOT EXISTS decryption_failed_messages (" + ID + ", pid TEXT NOT NULL,"
                + " count INTEGER NOT NULL, reason TEXT NOT NULL)");
        // The unique index allows at most one decryption_failed_messages row per pid.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS 'index_decryption_failed_messages_pid' ON decryption_failed_messages (pid)");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        // The callback list can be null, so every hook checks it before looping.
        List<? extends RoomDatabase.Callback> callbacks = KeysStoreDatabase_Impl.getCallbacksForDestructiveMigration(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> callbacks = KeysStoreDatabase_Impl.getCallbacksForCreate(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The Impl receives the opened database and starts invalidation tracking before any
        // registered open callback runs.
        KeysStoreDatabase_Impl.setDatabase(database, db);
        KeysStoreDatabase_Impl.initInvalidationTracker(database, db);
        List<? extends RoomDatabase.Callback> callbacks = KeysStoreDatabase_Impl.getCallbacksForOpen(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        String[][] needed = {{"retry_requests", "pid", "date", "type"}, {"decryption_failed_messages", "pid", "count", "reason"}};
        for (String table : TABLES) {
            // TableInfo.read finds no columns for a table that does not exist, so an empty column
            // map counts as a missing table.
            if (TableInfo.read(db, table).columns.isEmpty()) {
                return new RoomOpenHelper.ValidationResult(false, table + ": table missing");
            }
        }
        for (String[] table : needed) {
            // Index 0 is the table name and the rest are the required columns. For example,
            // retry_requests is checked for pid, date and type, but not from_jid.
            Set<String> columns = TableInfo.read(db, table[0]).columns.keySet();
            for (int i = 1; i < table.length; i++) {
                if (!columns.contains(table[i])) {
                    return new RoomOpenHelper.ValidationResult(false, table[0] + ": column " + table[i] + " missing");
                }
            }
        }
        // Every table exists and has its required columns, so the result is valid and carries no
        // message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
