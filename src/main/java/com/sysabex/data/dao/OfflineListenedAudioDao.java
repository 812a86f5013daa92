package com.sysabex.data.dao;

import androidx.room.RoomDatabase;

/** TimsRoomDatabase's offline_listened_audio_message DAO (getRoomDao). No caller in the tree runs a query on it. */
public class OfflineListenedAudioDao {
    private final RoomDatabase database;

    public OfflineListenedAudioDao(RoomDatabase database) {
        this.database = database;
    }
}
