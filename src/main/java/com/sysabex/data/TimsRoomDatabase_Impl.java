/*
 * Concrete Room database that opens the SQLite file, tracks table changes and hands out one DAO of
 * each kind. createOpenHelper wires a RoomOpenHelper with TimsRoomOpenCallback and two schema
 * identity strings. The static accessors give that callback the callback list, the protected
 * database field and tracker start-up. Each DAO getter builds its object on first use with
 * double-checked locking on a volatile field, synchronizing on this instance, so all getters share
 * one lock. clearAllTables empties the ten tables in one transaction, then checkpoints and
 * compacts the file.
 */
package com.sysabex.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sysabex.bip.carrydata.dao.CarryDataDaoFactory;
import com.sysabex.bip.cloudstore.db.CloudStoreDbFactory;
import com.sysabex.bip.kpi.data.database.KpiAutoMigration;
import com.sysabex.data.dao.CallUiEvent;
import com.sysabex.data.dao.CallUiEvent_Impl;
import com.sysabex.data.dao.OfflineListenedAudioDao;
import com.sysabex.data.dao.TimePickedListener;
import com.sysabex.data.discover.DiscoverDao;
import com.sysabex.data.discover.DiscoverDao_Impl;
import com.sysabex.data.emergency.EmergencyDao;
import com.sysabex.data.gcm.GcmDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TimsRoomDatabase_Impl extends TimsRoomDatabase {
    /**
     * Each DAO field is volatile, so the unlocked null check in its getter sees a fully built
     * object published by another thread. The field stays null until that getter is first called.
     */
    public volatile GalleryItemMapper _pushPacketDao;
    public volatile GcmDao _gcmDao;
    public volatile EmergencyDao _emergencyDao;
    public volatile DiscoverDao_Impl _discoverDao;
    public volatile CallUiEvent_Impl _heroDao;
    public volatile OfflineListenedAudioDao _roomDao;
    public volatile TimePickedListener _conferenceDao;

    // Accessors used by the open-helper callback.
    public static List getDropCallbacks(TimsRoomDatabase_Impl impl) {
        // The drop, create and open accessors all return the same mCallbacks list, so one list of
        // registered callbacks serves every event.
        return impl.mCallbacks;
    }

    public static List getCreateCallbacks(TimsRoomDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(TimsRoomDatabase_Impl impl, SupportSQLiteDatabase database) {
        // Gives the open callback a way to set the base class's protected mDatabase field.
        impl.mDatabase = database;
    }

    public static void initInvalidationTracker(TimsRoomDatabase_Impl impl, SupportSQLiteDatabase database) {
        // Starts invalidation tracking on the given open database through the base class's
        // internal hook.
        impl.internalInitInvalidationTracker(database);
    }

    public static List getOpenCallbacks(TimsRoomDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public final CallUiEvent getHeroDao() {
        CallUiEvent_Impl q;
        // Fast path: once the DAO exists, callers return it without taking the lock.
        if (this._heroDao != null) {
            return this._heroDao;
        }
        synchronized (this) {
            // Checked again under the lock because another thread may have created the DAO between
            // the first check and entering the block. Without this check, two instances could be
            // made.
            if (this._heroDao == null) {
                CallUiEvent_Impl _impl = new CallUiEvent_Impl(this);
                this._heroDao = _impl;
            }
            q = this._heroDao;
        }
        return q;
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The file name comes from the configuration. RoomOpenHelper checks the stored schema
        // identity against these two strings when the file opens, with TimsRoomOpenCallback
        // supplying the table-level steps.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new TimsRoomOpenCallback(this), "6f728d0b81c2f93ff050505a8c35a4bf", "e7e345aa6ee1e5ff106598ddc6e98c6d")).build());
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Observers are notified only for the ten tables named here, so the names must match the
        // entity tables. The two empty maps mean there are no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "push_packets", "gcm_entities", "emergency", "discover_view", "heroes", "services", "adjustToken", "unprocessed_xmpp_messages", "offline_listened_audio_message", "in_app_purchase_service");
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // Four migrations, matching the four autoMigrations pairs declared on the parent class.
        // One is AutoMigration11To12, and three are KpiAutoMigration instances built with
        // different integers.
        List<Migration> listAsList = new ArrayList<>();
        listAsList.add(new KpiAutoMigration(2));
        listAsList.add(new AutoMigration11To12());
        listAsList.add(new KpiAutoMigration(3));
        listAsList.add(new KpiAutoMigration(4));
        return listAsList;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set means the builder does not have to supply any spec instances.
        HashSet hashSet = new HashSet();
        return hashSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Room checks these lists against the converters given to the builder. Only DiscoverDao's
        // list is read from its implementation; the others are empty.
        HashMap map = new HashMap();
        map.put(GalleryItemMapper.class, Collections.emptyList());
        map.put(GcmDao.class, Collections.emptyList());
        map.put(EmergencyDao.class, Collections.emptyList());
        map.put(DiscoverDao.class, DiscoverDao_Impl.getRequiredConverters());
        map.put(CallUiEvent.class, Collections.emptyList());
        map.put(OfflineListenedAudioDao.class, Collections.emptyList());
        map.put(TimePickedListener.class, Collections.emptyList());
        return map;
    }

    @Override
    public final void clearAllTables() {
        // Room throws if this runs on the main thread, so callers need a background thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase supportSQLiteDatabaseWritableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // All ten deletes share one transaction. If any delete fails, endTransaction rolls
            // back and every table stays as it was.
            super.beginTransaction();
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `push_packets`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `gcm_entities`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `emergency`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `discover_view`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `heroes`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `services`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `adjustToken`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `unprocessed_xmpp_messages`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `offline_listened_audio_message`");
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `in_app_purchase_service`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so a failed delete cannot leave the transaction open.
            // VACUUM must come after it because SQLite rejects VACUUM inside a transaction. It
            // runs only outside a transaction.
            super.endTransaction();
            // A full WAL checkpoint writes the log back into the main file before VACUUM. The
            // returned cursor is closed at once because only the side effect matters.
            supportSQLiteDatabaseWritableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!supportSQLiteDatabaseWritableDatabase.inTransaction()) {
                supportSQLiteDatabaseWritableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final DiscoverDao getDiscoverDao() {
        DiscoverDao_Impl discoverDao_Impl;
        if (this._discoverDao != null) {
            return this._discoverDao;
        }
        synchronized (this) {
            if (this._discoverDao == null) {
                this._discoverDao = new DiscoverDao_Impl(this);
            }
            discoverDao_Impl = this._discoverDao;
        }
        return discoverDao_Impl;
    }

    @Override
    public final EmergencyDao getEmergencyDao() {
        EmergencyDao emergencyDao;
        if (this._emergencyDao != null) {
            return this._emergencyDao;
        }
        synchronized (this) {
            if (this._emergencyDao == null) {
                EmergencyDao emergencyDao2 = new EmergencyDao(this);
                this._emergencyDao = emergencyDao2;
            }
            emergencyDao = this._emergencyDao;
        }
        return emergencyDao;
    }

    @Override
    public final GcmDao getGcmDao() {
        GcmDao gcmDaoE;
        if (this._gcmDao != null) {
            return this._gcmDao;
        }
        synchronized (this) {
            if (this._gcmDao == null) {
                // The DAO is wired fully before it is stored in the volatile field. Other threads
                // read that field without the lock and must not see a half-built object.
                GcmDao gcmDao = new GcmDao(0, 0);
                gcmDao.__db = this;
                gcmDao.insertionAdapter = new CarryDataDaoFactory(gcmDao, this, 17);
                gcmDao.updateAdapter = new CloudStoreDbFactory(gcmDao, this, 5);
                this._gcmDao = gcmDao;
            }
            gcmDaoE = this._gcmDao;
        }
        return gcmDaoE;
    }

    @Override
    public final TimePickedListener getConferenceDao() {
        TimePickedListener timePickedListener;
        if (this._conferenceDao != null) {
            return this._conferenceDao;
        }
        synchronized (this) {
            if (this._conferenceDao == null) {
                TimePickedListener conferenceDao_Impl = new TimePickedListener(this);
                this._conferenceDao = conferenceDao_Impl;
            }
            timePickedListener = this._conferenceDao;
        }
        return timePickedListener;
    }

    @Override
    public final OfflineListenedAudioDao getRoomDao() {
        OfflineListenedAudioDao roomDao_Impl;
        if (this._roomDao != null) {
            return this._roomDao;
        }
        synchronized (this) {
            if (this._roomDao == null) {
                OfflineListenedAudioDao roomDao_Impl2 = new OfflineListenedAudioDao(this);
                this._roomDao = roomDao_Impl2;
            }
            roomDao_Impl = this._roomDao;
        }
        return roomDao_Impl;
    }

    @Override
    public final GalleryItemMapper getPushPacketDao() {
        GalleryItemMapper pushPacketDao_Impl;
        if (this._pushPacketDao != null) {
            return this._pushPacketDao;
        }
        synchronized (this) {
            if (this._pushPacketDao == null) {
                // This follows the same order as the GCM DAO: the insertion adapter and three
                // statement adapters, each built with a distinct integer, are attached before the
                // object is published.
                GalleryItemMapper galleryItemMapper = new GalleryItemMapper(0, 0);
                galleryItemMapper.__db = this;
                galleryItemMapper.insertionAdapter = new CarryDataDaoFactory(galleryItemMapper, this, 11);
                galleryItemMapper.firstStatement = new StatementAdapter(this, 0);
                galleryItemMapper.secondStatement = new StatementAdapter(this, 1);
                galleryItemMapper.thirdStatement = new StatementAdapter(this, 2);
                this._pushPacketDao = galleryItemMapper;
            }
            pushPacketDao_Impl = this._pushPacketDao;
        }
        return pushPacketDao_Impl;
    }
}
