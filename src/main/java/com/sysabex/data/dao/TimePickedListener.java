package com.sysabex.data.dao;

import androidx.room.RoomDatabase;

/** TimsRoomDatabase's conference DAO (getConferenceDao); its table was dropped at version 12 and no caller queries it. */
public class TimePickedListener {
    private final RoomDatabase database;

    public TimePickedListener(RoomDatabase database) {
        this.database = database;
    }
}
