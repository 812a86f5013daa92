/*
 * Room's concrete KeysStoreDatabase. It tells the invalidation tracker which eight tables to
 * watch, builds the SQLite open helper around a RoomOpenHelper that drives KeysStoreOpenCallback,
 * and empties every table in clearAllTables. It also supplies one DAO per type: each DAO is built
 * on first request under a lock on this database and cached in a volatile field, so all callers
 * share a single DAO object per type.
 */
package com.sysabex.bip.e2e;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class KeysStoreDatabase_Impl extends KeysStoreDatabase {
    /**
     * Each field is null until its matching getter first runs. It is volatile so the lock-free
     * fast path in each getter sees a fully constructed DAO.
     */
    public volatile SenderKeyDao _senderKeyDao;
    public volatile SessionDao _sessionDao;
    public volatile SignedPreKeyDao _signedPreKeyDao;
    public volatile PreKeyDao _preKeyDao;
    public volatile SenderKeySharedDao _senderKeySharedDao;
    public volatile IdentityDao _identityDao;
    public volatile RetryRequestDao _retryRequestDao;
    public volatile DecryptionFailedDao _decryptionFailedDao;

    // Accessors to the protected RoomDatabase state for the open callback
    public static List getCallbacksForDestructiveMigration(KeysStoreDatabase_Impl impl) {
        // All three callback accessors return the same mCallbacks list.
        return impl.mCallbacks;
    }

    public static List getCallbacksForCreate(KeysStoreDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(KeysStoreDatabase_Impl impl, SupportSQLiteDatabase database) {
        // Stores the opened connection in RoomDatabase's mDatabase field.
        impl.mDatabase = database;
    }

    public static List getCallbacksForOpen(KeysStoreDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void initInvalidationTracker(KeysStoreDatabase_Impl impl, SupportSQLiteDatabase database) {
        // Starts the tracker on the newly opened database.
        impl.internalInitInvalidationTracker(database);
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // The names must match the entity tables, and observers of any of them are notified after
        // writes. The two empty maps mean there are no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "signed_prekeys", "prekeys", "sessions", "identities", "sender_keys", "sender_key_shared", "retry_requests", "decryption_failed_messages");
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Throws if called on the main thread, since the deletes below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // All eight deletes share one transaction, so a failure part way rolls back and leaves
            // every table as it was.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `signed_prekeys`");
            writableDatabase.execSQL("DELETE FROM `prekeys`");
            writableDatabase.execSQL("DELETE FROM `sessions`");
            writableDatabase.execSQL("DELETE FROM `identities`");
            writableDatabase.execSQL("DELETE FROM `sender_keys`");
            writableDatabase.execSQL("DELETE FROM `sender_key_shared`");
            writableDatabase.execSQL("DELETE FROM `retry_requests`");
            writableDatabase.execSQL("DELETE FROM `decryption_failed_messages`");
            // Without this mark, endTransaction rolls the deletes back.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            if (!androidx.media3.extractor.mp4.b.G(writableDatabase, "PRAGMA wal_checkpoint(FULL)")) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The last two arguments are the identity hash and legacy hash of this schema. At open,
        // RoomOpenHelper checks the stored hash against them and drives KeysStoreOpenCallback for
        // creation, migration and validation.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new KeysStoreOpenCallback(this), "d42f87baae961eb901277527c16ae406", "b796b1c36a6197b04ba0254f21501512");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(callback);
        // The helper itself comes from the configured factory; only the name and this callback are
        // set on its configuration.
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override // androidx.room.RoomDatabase
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // There are no auto-migrations, so every upgrade comes from the manual MIGRATIONS list.
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    public final Set getRequiredAutoMigrationSpecs() {
        // Empty, as no auto-migration needs a spec.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public final Map getRequiredTypeConverters() {
        // Each DAO maps to an empty list, meaning none of them needs a type converter.
        HashMap hashMap = new HashMap();
        hashMap.put(SenderKeyDao.class, Collections.emptyList());
        hashMap.put(SessionDao.class, Collections.emptyList());
        hashMap.put(SignedPreKeyDao.class, Collections.emptyList());
        hashMap.put(PreKeyDao.class, Collections.emptyList());
        hashMap.put(SenderKeySharedDao.class, Collections.emptyList());
        hashMap.put(IdentityDao.class, Collections.emptyList());
        hashMap.put(RetryRequestDao.class, Collections.emptyList());
        hashMap.put(DecryptionFailedDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // com.sysabex.bip.e2e.KeysStoreDatabase
    public final DecryptionFailedDao getDecryptionFailedDao() {
        DecryptionFailedDao decryptionFailedDao;
        if (this._decryptionFailedDao != null) {
            return this._decryptionFailedDao;
        }
        // Second check under the lock on this database. Of the threads that race past the first
        // null check, only the first builds the DAO, and each returns the one read inside the
        // lock.
        synchronized (this) {
            if (this._decryptionFailedDao == null) {
                this._decryptionFailedDao = new DecryptionFailedDao(this);
            }
            decryptionFailedDao = this._decryptionFailedDao;
        }
        return decryptionFailedDao;
    }

    @Override // com.sysabex.bip.e2e.KeysStoreDatabase
    public final IdentityDao getIdentityDao() {
        IdentityDao identityDao;
        if (this._identityDao != null) {
            return this._identityDao;
        }
        // Uses the same lazy, locked construction as the decryption-failed DAO, and the remaining
        // getters follow it too.
        synchronized (this) {
            if (this._identityDao == null) {
                this._identityDao = new IdentityDao(this);
            }
            identityDao = this._identityDao;
        }
        return identityDao;
    }

    @Override // com.sysabex.bip.e2e.KeysStoreDatabase
    public final PreKeyDao getPreKeyDao() {
        PreKeyDao preKeyDao;
        if (this._preKeyDao != null) {
            return this._preKeyDao;
        }
        synchronized (this) {
            if (this._preKeyDao == null) {
                this._preKeyDao = new PreKeyDao(this);
            }
            preKeyDao = this._preKeyDao;
        }
        return preKeyDao;
    }

    @Override // com.sysabex.bip.e2e.KeysStoreDatabase
    public final RetryRequestDao getRetryRequestDao() {
        RetryRequestDao retryRequestDao;
        if (this._retryRequestDao != null) {
            return this._retryRequestDao;
        }
        synchronized (this) {
            if (this._retryRequestDao == null) {
                this._retryRequestDao = new RetryRequestDao(this);
            }
            retryRequestDao = this._retryRequestDao;
        }
        return retryRequestDao;
    }

    @Override // com.sysabex.bip.e2e.KeysStoreDatabase
    public final SenderKeyDao getSenderKeyDao() {
        SenderKeyDao senderKeyDao;
        if (this._senderKeyDao != null) {
            return this._senderKeyDao;
        }
        synchronized (this) {
            if (this._senderKeyDao == null) {
                this._senderKeyDao = new SenderKeyDao(this);
            }
            senderKeyDao = this._senderKeyDao;
        }
        return senderKeyDao;
    }

    @Override // com.sysabex.bip.e2e.KeysStoreDatabase
    public final SenderKeySharedDao getSenderKeySharedDao() {
        SenderKeySharedDao senderKeySharedDao;
        if (this._senderKeySharedDao != null) {
            return this._senderKeySharedDao;
        }
        synchronized (this) {
            if (this._senderKeySharedDao == null) {
                this._senderKeySharedDao = new SenderKeySharedDao(this);
            }
            senderKeySharedDao = this._senderKeySharedDao;
        }
        return senderKeySharedDao;
    }

    @Override // com.sysabex.bip.e2e.KeysStoreDatabase
    public final SessionDao getSessionDao() {
        SessionDao sessionDao;
        if (this._sessionDao != null) {
            return this._sessionDao;
        }
        synchronized (this) {
            if (this._sessionDao == null) {
                this._sessionDao = new SessionDao(this);
            }
            sessionDao = this._sessionDao;
        }
        return sessionDao;
    }

    @Override // com.sysabex.bip.e2e.KeysStoreDatabase
    public final SignedPreKeyDao getSignedPreKeyDao() {
        SignedPreKeyDao signedPreKeyDao;
        if (this._signedPreKeyDao != null) {
            return this._signedPreKeyDao;
        }
        synchronized (this) {
            if (this._signedPreKeyDao == null) {
                this._signedPreKeyDao = new SignedPreKeyDao(this);
            }
            signedPreKeyDao = this._signedPreKeyDao;
        }
        return signedPreKeyDao;
    }
}
