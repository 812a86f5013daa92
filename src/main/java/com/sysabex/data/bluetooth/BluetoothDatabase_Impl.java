/*
 * Concrete Room database for the single bluetooth_messages table. createOpenHelper wires a
 * RoomOpenHelper with BluetoothOpenCallback and two schema identity strings. The static accessors
 * give that callback the callback list, the protected database field and tracker start-up. The
 * message DAO is built lazily with double-checked locking on a volatile field. No auto migrations
 * or specs are declared. clearAllTables empties the table in a transaction before checkpointing
 * and compacting the file.
 */
package com.sysabex.data.bluetooth;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BluetoothDatabase_Impl extends BluetoothDatabase {
    /**
     * Volatile, so threads that read the field without locking see a DAO published under the lock
     * as fully built.
     */
    public volatile MessageDao _messageDao;

    // Accessors used by the open-helper callback.
    public static List getDropCallbacks(BluetoothDatabase_Impl impl) {
        // The drop, create and open accessors return the same mCallbacks list.
        return impl.mCallbacks;
    }

    public static List getCreateCallbacks(BluetoothDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(BluetoothDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static void initInvalidationTracker(BluetoothDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    public static List getOpenCallbacks(BluetoothDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public final MessageDao getMessageDao() {
        MessageDao messageDao_Impl;
        // Returns without locking once the DAO exists. The second null check under the lock stops
        // two threads from each creating one.
        if (this._messageDao != null) {
            return this._messageDao;
        }
        synchronized (this) {
            if (this._messageDao == null) {
                MessageDao messageDao_Impl2 = new MessageDao(this);
                this._messageDao = messageDao_Impl2;
            }
            messageDao_Impl = this._messageDao;
        }
        return messageDao_Impl;
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new BluetoothOpenCallback(this), "b3015ecb5da3bbee8ce78455ccadcebf", "1c6f7b24f37bd2e4c72b650c4ad4f4e2")).build());
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Only writes to bluetooth_messages notify observers; there are no shadow tables or views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "bluetooth_messages");
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // Version 1 has no earlier schema, so the list of auto migrations is empty.
        return new ArrayList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        HashSet hashSet = new HashSet();
        return hashSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();
        map.put(MessageDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final void clearAllTables() {
        // Throws on the main thread, because Room forbids this work there.
        super.assertNotMainThread();
        SupportSQLiteDatabase supportSQLiteDatabaseWritableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete commits only if setTransactionSuccessful is reached; otherwise
            // endTransaction rolls it back.
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `bluetooth_messages`");
            super.setTransactionSuccessful();
        } finally {
            // VACUUM runs after endTransaction because SQLite rejects it inside a transaction. It
            // runs only outside a transaction.
            super.endTransaction();
            supportSQLiteDatabaseWritableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!supportSQLiteDatabaseWritableDatabase.inTransaction()) {
                supportSQLiteDatabaseWritableDatabase.execSQL("VACUUM");
            }
        }
    }
}
