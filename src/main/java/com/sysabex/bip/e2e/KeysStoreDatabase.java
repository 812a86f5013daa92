/*
 * A Room database at schema version 4 over eight entity types of end-to-end key material and
 * message retry records. getInstance builds a single instance lazily with double-checked locking
 * on the class, from the application context so no caller's own context is kept. MIGRATIONS
 * upgrade an older file one version at a time. Room chains them, so a version 1 file runs 1 to 2,
 * 2 to 3 and 3 to 4 in that order.
 */
package com.sysabex.bip.e2e;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

@Database(entities = {SignedPreKeyEntity.class, PreKeyEntity.class, SessionEntity.class, IdentityEntity.class, SenderKeyEntity.class, SenderKeySharedEntity.class, RetryRequestEntity.class, DecryptionFailedEntity.class}, version = 4)
public abstract class KeysStoreDatabase extends RoomDatabase {
    // A new schema version needs both a step here and a higher version in @Database. Without a
    // matching path, Room refuses to open an older file.
    public static final Migration[] MIGRATIONS = {new Migration(1, 2) {
        @Override // androidx.room.migration.Migration
        public final void migrate(SupportSQLiteDatabase database) {
            NullChecks.checkNotNullParameter(database, "database");
            AppLogger.log("KeysStoreDatabase", "migrating DB - add column date to retry_requests");
            // SQLite only accepts a NOT NULL column on an existing table when it has a default, so
            // existing rows get 0.
            database.execSQL("ALTER TABLE retry_requests ADD COLUMN date INTEGER NOT NULL DEFAULT 0");
        }
    }, new Migration(2, 3) {
        @Override // androidx.room.migration.Migration
        public final void migrate(SupportSQLiteDatabase database) {
            NullChecks.checkNotNullParameter(database, "database");
            AppLogger.log("KeysStoreDatabase", "migrating DB - add table decryption_failed_messages");
            database.execSQL("CREATE TABLE IF NOT EXISTS decryption_failed_messages (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, pid TEXT NOT NULL, count INTEGER NOT NULL,reason TEXT NOT NULL)");
            // The unique index allows at most one row per pid, so a second row with the same pid
            // conflicts.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS 'index_decryption_failed_messages_pid' ON decryption_failed_messages (pid)");
        }
    }, new Migration(3, 4) {
        @Override // androidx.room.migration.Migration
        public final void migrate(SupportSQLiteDatabase database) {
            NullChecks.checkNotNullParameter(database, "database");
            AppLogger.log("KeysStoreDatabase", "migrating DB - add column type to retry_requests");
            // Existing rows get the empty string as their type.
            database.execSQL("ALTER TABLE retry_requests ADD COLUMN type TEXT NOT NULL DEFAULT ''");
        }
    }};

    /** The file of the keys store. */
    public static final String DATABASE_NAME = "keys_store.db";

    // Marked volatile so that a thread reading it non-null without the lock also sees the fully
    // built database.
    private static volatile KeysStoreDatabase instance;

    /** The app's one keys store, opened on first use and upgraded through MIGRATIONS. */
    public static KeysStoreDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (KeysStoreDatabase.class) {
                // Checked again inside the lock, so a thread that waited on it finds the instance
                // already built and does not build a second one.
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), KeysStoreDatabase.class, DATABASE_NAME)
                            .addMigrations(MIGRATIONS).build();
                }
            }
        }
        return instance;
    }

    public abstract DecryptionFailedDao getDecryptionFailedDao();

    public abstract IdentityDao getIdentityDao();

    public abstract PreKeyDao getPreKeyDao();

    public abstract RetryRequestDao getRetryRequestDao();

    /** The retry requests' DAO under the name the retry manager calls. */
    public RetryRequestDao retryDao() {
        return getRetryRequestDao();
    }

    public abstract SenderKeyDao getSenderKeyDao();

    public abstract SenderKeySharedDao getSenderKeySharedDao();

    public abstract SessionDao getSessionDao();

    public abstract SignedPreKeyDao getSignedPreKeyDao();
}
