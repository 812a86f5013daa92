/*
 * The Room open-helper delegate of the version-1 Bluetooth database: createAllTables makes
 * bluetooth_messages and its master row, dropAllTables drops it before the drop callbacks, onOpen
 * attaches db to the Impl before the open callbacks, and onValidateSchema compares the live table
 * with one built from BluetoothMessageEntity's columns.
 */
package com.sysabex.data.bluetooth;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/** Creates, opens and checks the schema of the Bluetooth database (version 1): bluetooth_messages. */
final class BluetoothOpenCallback extends RoomOpenHelper.Delegate {
    /**
     * Written into room_master_table row 42 by createAllTables.
     */
    private static final String IDENTITY_HASH = "b3015ecb5da3bbee8ce78455ccadcebf";
    private final BluetoothDatabase_Impl database;

    BluetoothOpenCallback(BluetoothDatabase_Impl database) {
        super(1);
        this.database = database;
    }

    @Override
    public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // pid is the only key and NOT NULL; the other NOT NULL columns are the entity's int and
        // long fields.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bluetooth_messages` (`pid` TEXT NOT NULL, `current_part` INTEGER NOT NULL, "
                + "`total_parts` INTEGER NOT NULL, `date` INTEGER NOT NULL, `direction` INTEGER NOT NULL, `sender` TEXT, "
                + "`receiver` TEXT, `message_body` TEXT, `type` TEXT, `raw_json` TEXT, `delivery_state` INTEGER NOT NULL, "
                + "PRIMARY KEY(`pid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row 42 however often this runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
    }

    @Override
    public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `bluetooth_messages`");
        // Drop callbacks run only once the table is gone.
        dispatch(BluetoothDatabase_Impl.getDropCallbacks(database), db, 2);
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        dispatch(BluetoothDatabase_Impl.getCreateCallbacks(database), db, 0);
    }

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // The Impl gets db and its invalidation tracker before open callbacks, which then see an
        // attached database.
        BluetoothDatabase_Impl.setDatabase(database, db);
        BluetoothDatabase_Impl.initInvalidationTracker(database, db);
        dispatch(BluetoothDatabase_Impl.getOpenCallbacks(database), db, 1);
    }

    @NonNull
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Capacity 11, one slot per column of bluetooth_messages.
        HashMap<String, TableInfo.Column> columns = new HashMap<>(11);
        // Arguments: name, SQL type, whether NOT NULL, position in the primary key (1 for pid, 0
        // for columns outside it), and no default.
        columns.put("pid", new TableInfo.Column("pid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("current_part", new TableInfo.Column("current_part", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("total_parts", new TableInfo.Column("total_parts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("direction", new TableInfo.Column("direction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false marks the TEXT columns that may be null, as in createAllTables.
        columns.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("receiver", new TableInfo.Column("receiver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("message_body", new TableInfo.Column("message_body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("raw_json", new TableInfo.Column("raw_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("delivery_state", new TableInfo.Column("delivery_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and no indices.
        TableInfo expected = new TableInfo("bluetooth_messages", columns, new HashSet<>(0), new HashSet<>(0));
        TableInfo existing = TableInfo.read(db, "bluetooth_messages");
        // Any difference in a column's name, type, nullability or key position fails the check;
        // the message names the table and entity and prints expected and found for Room's error.
        if (!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "bluetooth_messages(com.sysabex.data.bluetooth.BluetoothMessageEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /** Hands db to each of the database's callbacks: 0 onCreate, 1 onOpen, 2 onDestructiveMigration. */
    @SuppressWarnings("unchecked")
    private static void dispatch(List callbacks, SupportSQLiteDatabase db, int event) {
        // No registered callbacks means nothing runs.
        if (callbacks == null) {
            return;
        }
        for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
            if (event == 0) {
                callback.onCreate(db);
            } else if (event == 1) {
                callback.onOpen(db);
            } else {
                // Every event besides 0 and 1 goes here.
                callback.onDestructiveMigration(db);
            }
        }
    }
}
