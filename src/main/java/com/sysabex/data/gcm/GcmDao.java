package com.sysabex.data.gcm;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

/** The gcm_entities DAO of TimsRoomDatabase: the database and the adapters TimsRoomDatabase_Impl attaches. */
public class GcmDao {
    public RoomDatabase __db;
    public EntityInsertionAdapter<GcmEntity> insertionAdapter;
    public EntityDeletionOrUpdateAdapter<GcmEntity> updateAdapter;

    /** The two numbers are the decompiled constructor's markers; nothing reads them. */
    public GcmDao(int unused, int unused2) {
    }
}
