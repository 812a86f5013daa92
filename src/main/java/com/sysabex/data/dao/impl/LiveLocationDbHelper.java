package com.sysabex.data.dao.impl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** The live location sessions' open helper as the session lookups call it (getReadableDatabase()). */
public final class LiveLocationDbHelper {
    private final SupportSQLiteOpenHelper openHelper;

    public LiveLocationDbHelper(SupportSQLiteOpenHelper openHelper) {
        this.openHelper = openHelper;
    }

    public SupportSQLiteDatabase getReadableDatabase() {
        return openHelper.getReadableDatabase();
    }

    public SupportSQLiteDatabase getWritableDatabase() {
        return openHelper.getWritableDatabase();
    }
}
