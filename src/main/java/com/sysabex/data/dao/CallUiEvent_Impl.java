package com.sysabex.data.dao;

import androidx.room.RoomDatabase;

/** The hero DAO bound to its database. */
public final class CallUiEvent_Impl implements CallUiEvent {
    private final RoomDatabase database;

    public CallUiEvent_Impl(RoomDatabase database) {
        this.database = database;
    }
}
