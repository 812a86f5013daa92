package com.sysabex.bip.image;

import androidx.room.RoomDatabase;

/** The image metadata table's access object, made by the database for itself (nothing reads through it yet). */
public final class ImageMetaDataDao {
    private final RoomDatabase database;

    public ImageMetaDataDao(RoomDatabase database) {
        this.database = database;
    }
}
