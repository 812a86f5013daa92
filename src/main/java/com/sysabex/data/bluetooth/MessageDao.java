package com.sysabex.data.bluetooth;

import androidx.room.RoomDatabase;

/** Access to bluetooth_messages, bound to its database as the generated database creates it. */
public class MessageDao {
    public final RoomDatabase db;

    public MessageDao(RoomDatabase db) {
        this.db = db;
    }
}
