package com.sysabex.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** The push_packets DAO of TimsRoomDatabase: the database, insert adapter and statements TimsRoomDatabase_Impl attaches. */
public class GalleryItemMapper {
    public RoomDatabase __db;
    public EntityInsertionAdapter<PushPacketEntity> insertionAdapter;
    public SharedSQLiteStatement firstStatement;
    public SharedSQLiteStatement secondStatement;
    public SharedSQLiteStatement thirdStatement;

    /** The two numbers are the decompiled constructor's markers; nothing reads them. */
    public GalleryItemMapper(int unused, int unused2) {
    }
}
