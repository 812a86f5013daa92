package com.sysabex.data.sms.dboperations;

import androidx.room.RoomDatabase;

/** Access to blocked_sms, bound to the SMS database (the blocked-numbers screen observes the table through it). */
public abstract class BlockedSmsDao {
    public final RoomDatabase database;

    protected BlockedSmsDao(RoomDatabase database) {
        this.database = database;
    }
}
