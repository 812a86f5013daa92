package com.sysabex.tunnel.database

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** The tunnel's Room database ("tunnel"): the user's web login sessions. */
abstract class TunnelDatabase : RoomDatabase() {
    abstract fun loginSessionDao(): LoginSessionDaoImpl

    /** The tunnel's dao (its login sessions), as the dagger module provides it. */
    fun tunnelDao(): LoginSessionDaoImpl = loginSessionDao()

    companion object {
        /** To version 2: the login sessions' table, made where it is missing. */
        @JvmStatic
        fun migration(): Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `login_sessions` (`login_id` TEXT NOT NULL, `master_key` TEXT NOT NULL DEFAULT '', " +
                        "`token` TEXT, `expired` INTEGER NOT NULL DEFAULT 0, `active` INTEGER NOT NULL DEFAULT 0, " +
                        "`last_time` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`login_id`))"
                )
            }
        }
    }
}
