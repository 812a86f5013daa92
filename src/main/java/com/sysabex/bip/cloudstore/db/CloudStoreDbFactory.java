/*
 * A Room update adapter for GcmEntity rows: createQuery gives the UPDATE statement, and bind fills
 * its three slots from one entity.
 */
package com.sysabex.bip.cloudstore.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysabex.data.gcm.GcmEntity;

/** TimsRoomDatabase's update adapter (selector 5): rewrites the gcm_entities row with the entity's key. */
public final class CloudStoreDbFactory<T> extends EntityDeletionOrUpdateAdapter<T> {
    public CloudStoreDbFactory(Object dao, RoomDatabase database, int selector) {
        super(database);
    }

    @NonNull
    @Override
    protected String createQuery() {
        return "UPDATE OR ABORT `gcm_entities` SET `key` = ?,`value` = ? WHERE `key` = ?";
    }

    @Override
    protected void bind(@NonNull SupportSQLiteStatement statement, T entity) {
        GcmEntity gcm = (GcmEntity) entity;
        statement.bindString(1, gcm.key);
        // Only the value may be null and is bound as SQL NULL; the key has no null branch, so it
        // is expected to be non-null.
        if (gcm.value == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, gcm.value);
        }
        // The WHERE key equals the SET key, so the matched row keeps its key and only its value
        // changes.
        statement.bindString(3, gcm.key);
    }
}
