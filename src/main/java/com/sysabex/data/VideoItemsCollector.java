/*
 * Builds TimsRoomDatabase once and keeps it in TimsRoomDatabase.instance; later calls return that
 * object whatever context they pass.
 */
package com.sysabex.data;

import android.content.Context;

import androidx.room.Room;

/** TimsRoomDatabase's companion: the one database, opened with the migrations of its older versions. */
public final class VideoItemsCollector {
    public static final String DATABASE_NAME = "tims_room.db";

    public synchronized TimsRoomDatabase getInstance(Context context) {
        if (TimsRoomDatabase.instance == null) {
            // The application context is taken so the long-lived database holds no Activity; the
            // listed migrations are handed to Room to upgrade databases from older versions.
            TimsRoomDatabase.instance = Room.databaseBuilder(context.getApplicationContext(), TimsRoomDatabase.class, DATABASE_NAME)
                    .addMigrations(new SocialMigration(), new ConferenceRoomMigrationDeprecated(), new SocialDescriptionAddedMigration(),
                            new DeleteSocialGroupsFromRoomMigration(), new DiscoverMigration(), new AdjustTokenMigration(),
                            new HeroEntityAddNameMigration(), new GcmEntityPKChangeMigration())
                    .build();
        }
        return TimsRoomDatabase.instance;
    }
}
