package com.sysabex.data.emergency;

import androidx.room.RoomDatabase;

/** The emergency DAO of TimsRoomDatabase. No caller in the tree runs a query on it. */
public class EmergencyDao {
    private final RoomDatabase database;

    public EmergencyDao(RoomDatabase database) {
        this.database = database;
    }
}
