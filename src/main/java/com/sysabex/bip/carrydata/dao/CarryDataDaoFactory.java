/*
 * Builds the insert statements for two entity kinds from one adapter class, choosing by the
 * selector fixed at construction. Room calls createQuery once for the SQL, then bind for each
 * entity to fill the placeholders.
 */
package com.sysabex.bip.carrydata.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysabex.data.PushPacketEntity;
import com.sysabex.data.gcm.GcmEntity;

/**
 * TimsRoomDatabase's insert adapters, by selector: 17 writes a gcm_entities row, 11 a push_packets row. Both replace
 * a row with the same key.
 */
public final class CarryDataDaoFactory<T> extends EntityInsertionAdapter<T> {
    private final int selector;

    public CarryDataDaoFactory(Object dao, RoomDatabase database, int selector) {
        super(database);
        this.selector = selector;
    }

    @NonNull
    @Override
    protected String createQuery() {
        // Any selector other than 17 takes the push_packets statement, so selector 11 is never
        // compared directly.
        if (selector == 17) {
            return "INSERT OR REPLACE INTO `gcm_entities` (`key`,`value`) VALUES (?,?)";
        }
        // nullif turns a bound id of 0 into NULL, so an entity whose id is 0 is written with a
        // NULL id.
        return "INSERT OR REPLACE INTO `push_packets` (`id`) VALUES (nullif(?, 0))";
    }

    @Override
    protected void bind(@NonNull SupportSQLiteStatement statement, T entity) {
        if (selector == 17) {
            GcmEntity gcm = (GcmEntity) entity;
            statement.bindString(1, gcm.key);
            // A null value is bound as SQL NULL, but key has no such branch, so a GcmEntity must
            // carry a key.
            if (gcm.value == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, gcm.value);
            }
        } else {
            statement.bindLong(1, ((PushPacketEntity) entity).id);
        }
    }
}
