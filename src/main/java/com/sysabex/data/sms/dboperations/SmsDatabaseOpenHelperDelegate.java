/*
 * RoomOpenHelper calls this delegate at each step of the SMS database's life. On first creation it
 * calls createAllTables and then onCreate. On a destructive migration it calls dropAllTables.
 * onValidateSchema compares the table on disk with the shape the entity expects, and onOpen runs
 * once a connection is ready. The private dispatch method forwards each of these events to the
 * callbacks SmsDatabase_Impl holds.
 */
package com.sysabex.data.sms.dboperations;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/** Creates, opens and checks the schema of the SMS database (version 1): blocked_sms, one blocked number a row. */
final class SmsDatabaseOpenHelperDelegate extends RoomOpenHelper.Delegate {
    /** The identity hash SmsDatabase_Impl hands RoomOpenHelper; the master table must hold the same. */
    private static final String IDENTITY_HASH = "386abc9e1361314e8dba078e6c3946cf";
    private final SmsDatabase_Impl database;

    SmsDatabaseOpenHelperDelegate(SmsDatabase_Impl database) {
        // 1 is the schema version RoomOpenHelper compares with the file's stored version when it
        // decides whether to migrate.
        super(1);
        this.database = database;
    }

    @Override
    public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `blocked_sms` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed id means INSERT OR REPLACE keeps a single master row, however many times the
        // tables are created.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
    }

    @Override
    public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `blocked_sms`");
        // After the table is dropped, each callback's onDestructiveMigration receives the emptied
        // database.
        dispatch(SmsDatabase_Impl.getCallbacksForDrop(database), db, 2);
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        dispatch(SmsDatabase_Impl.getCallbacksForCreate(database), db, 0);
    }

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // The open database is handed over and the invalidation tracker set up, in this order,
        // before any onOpen callback runs.
        SmsDatabase_Impl.setDatabase(database, db);
        SmsDatabase_Impl.initInvalidationTracker(database, db);
        dispatch(SmsDatabase_Impl.getCallbacksForOpen(database), db, 1);
    }

    @NonNull
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> columns = new HashMap<>(2);
        // The arguments are name, type, NOT NULL, primary-key position and default. id is NOT NULL
        // and the first key column, while address is nullable and outside the key.
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        TableInfo expected = new TableInfo("blocked_sms", columns, new HashSet<>(0), new HashSet<>(0));
        TableInfo existing = TableInfo.read(db, "blocked_sms");
        // Any difference in columns, types, nullability or keys yields a failed result carrying
        // both descriptions.
        if (!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "blocked_sms(com.sysabex.data.sms.dboperations.BlockedSms).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /** Hands db to each of the database's callbacks: 0 onCreate, 1 onOpen, 2 onDestructiveMigration. */
    @SuppressWarnings("unchecked")
    private static void dispatch(List callbacks, SupportSQLiteDatabase db, int event) {
        // A null list means no callbacks were registered.
        if (callbacks == null) {
            return;
        }
        for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
            if (event == 0) {
                callback.onCreate(db);
            } else if (event == 1) {
                callback.onOpen(db);
            } else {
                callback.onDestructiveMigration(db);
            }
        }
    }
}
