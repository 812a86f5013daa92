/*
 * Provides one lazily built Room database, named image_metadata_db, that stores
 * ImageMetaDataEntity rows at schema version 1 and hands out their DAO through getInstance.
 */
package com.sysabex.bip.image;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {ImageMetaDataEntity.class}, version = 1)
public abstract class ImageMetaDataDatabase extends RoomDatabase {

    public abstract ImageMetaDataDao getImageMetaDataDao();

    public static volatile ImageMetaDataDatabase instance;

    public static ImageMetaDataDatabase getInstance(Context context) {
        // Double-checked locking: the volatile field lets this unlocked read see a fully built
        // instance, and the recheck inside the lock stops racing threads from each building a
        // database.
        if (instance == null) {
            synchronized (ImageMetaDataDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(
                            context.getApplicationContext(),
                            ImageMetaDataDatabase.class,
                            "image_metadata_db"
                    ).build();
                }
            }
        }
        return instance;
    }
}
