/*
 * Concrete Room database that wires the carryData schema into SQLite. createOpenHelper wraps
 * CarryDataOpenHelperDelegate in a RoomOpenHelper and hands it to the configured factory,
 * createInvalidationTracker watches the one table, and clearAllTables empties it. The static
 * accessors let the delegate read the callback list and set the open database handle. The DAO is
 * built on first request and reused after that.
 */
package com.sysabex.bip.carrydata.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sysabex.bip.carrydata.dao.CarryDataDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CarryDataRoomDatabase_Impl extends CarryDataRoomDatabase {
    /**
     * Assigned at most once, under the instance lock in getCarryDataDao. It is volatile so that a
     * thread reading it outside the lock sees a fully constructed DAO.
     */
    public volatile CarryDataDao _carryDataDao;

    // Accessors for the open-helper delegate, which reaches the protected state of this database through them.
    public static List getCallbacks(CarryDataRoomDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Returns the same mCallbacks list as getCallbacks and getRegisteredCallbacks.
     */
    public static List getCallbackList(CarryDataRoomDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Replaces the handle that the base class runs its queries and transactions against.
     */
    public static void setDatabase(CarryDataRoomDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
        impl.mDatabase = mDatabase;
    }

    public static List getRegisteredCallbacks(CarryDataRoomDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    @NonNull
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
        // RoomOpenHelper receives the two strings as the identity hashes it checks against those
        // recorded in an existing database file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new CarryDataOpenHelperDelegate(this),
                "ce2e5c8fea7fcfcfd0138726a5e1bcdb", "4d431c471278625a22cad10c25d32151");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The factory taken from the configuration decides which concrete helper is built, and the
        // file name comes from configuration.name.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no shadow tables or views, so only the carryData
        // table is tracked for change notifications.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "carryData");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete and the vacuum below block on
        // disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `carryData`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            if (!androidx.media3.extractor.mp4.b.G(_db, "PRAGMA wal_checkpoint(FULL)")) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO needs no type converters, so it maps to an empty list.
        _typeConvertersMap.put(CarryDataDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations exist at version 1, so this set and the list below are both empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public CarryDataDao getCarryDataDao() {
        // Double-checked locking: the unlocked read serves every call after the first. The second
        // null check under the lock stops two racing threads from each building a DAO.
        if (_carryDataDao != null) {
            return _carryDataDao;
        } else {
            synchronized(this) {
                if(_carryDataDao == null) {
                    _carryDataDao = new CarryDataDao(this);
                }
                return _carryDataDao;
            }
        }
    }
}
