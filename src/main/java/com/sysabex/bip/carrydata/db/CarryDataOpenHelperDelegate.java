/*
 * Tells Room's open helper how to create, drop, open and check the carryData schema for
 * CarryDataRoomDatabase_Impl. Each hook runs its own SQL or check first and then passes the event
 * to the database's registered callbacks, which it reads through callbacks().
 */
package com.sysabex.bip.carrydata.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/** The schema of CarryDataRoomDatabase (version 1) for Room's open helper: the carryData table (CarryDataEntity). */
final class CarryDataOpenHelperDelegate extends RoomOpenHelper.Delegate {
    private final CarryDataRoomDatabase_Impl database;

    CarryDataOpenHelperDelegate(CarryDataRoomDatabase_Impl database) {
        // Room compares this version with the version stored in the file to decide whether a
        // migration is needed.
        super(1);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `carryData` (`pid` TEXT NOT NULL, `campaign_id` TEXT, PRIMARY KEY(`pid`))");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `carryData`");
        for (RoomDatabase.Callback callback : callbacks()) {
            callback.onDestructiveMigration(db);
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        for (RoomDatabase.Callback callback : callbacks()) {
            callback.onCreate(db);
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // This runs before the callbacks, so any onOpen callback runs after setDatabase has been
        // given this connection.
        CarryDataRoomDatabase_Impl.setDatabase(database, db);
        for (RoomDatabase.Callback callback : callbacks()) {
            callback.onOpen(db);
        }
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Only column names are checked: extra columns or other column types pass, while a table
        // without campaign_id gets an invalid result.
        if (!TableInfo.read(db, "carryData").columns.keySet().containsAll(java.util.Arrays.asList("pid", "campaign_id"))) {
            return new RoomOpenHelper.ValidationResult(false, "carryData: columns missing");
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @SuppressWarnings("unchecked")
    private List<RoomDatabase.Callback> callbacks() {
        List<RoomDatabase.Callback> callbacks = CarryDataRoomDatabase_Impl.getCallbacks(database);
        // A null callback list becomes an empty one, so the loops above then do nothing.
        return callbacks != null ? callbacks : java.util.Collections.emptyList();
    }
}
