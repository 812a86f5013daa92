/*
 * Builds the tunnel database's SQLite open helper and its one dao. createOpenHelper wraps a
 * delegate in RoomOpenHelper: on a new database the delegate creates login_sessions and Room's
 * master table. On each open it hands the connection to Room and starts the invalidation tracker,
 * which watches login_sessions so that queries observing it rerun after writes.
 */
package com.sysabex.tunnel.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** The database's open helper (version 1, table login_sessions), as Room's builder looks it up by name. */
class TunnelDatabase_Impl : TunnelDatabase() {
    /**
     * Made on first use and then shared, so every caller, tunnelDao included, gets the same dao.
     */
    private val loginSessionDao by lazy { LoginSessionDaoImpl(this) }

    override fun loginSessionDao(): LoginSessionDaoImpl = loginSessionDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val delegate = object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `login_sessions` (`login_id` TEXT NOT NULL, `master_key` TEXT NOT NULL DEFAULT '', " +
                        "`token` TEXT, `expired` INTEGER NOT NULL DEFAULT 0, `active` INTEGER NOT NULL DEFAULT 0, " +
                        "`last_time` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`login_id`))"
                )
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // RoomOpenHelper compares this stored hash with IDENTITY_HASH when it opens the
                // database; both hash arguments below are that same constant.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `login_sessions`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) = Unit

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }
        // The file name comes from the builder's configuration; RoomOpenHelper decides whether
        // createAllTables or a migration runs.
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH)).build()
        )
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(0), HashMap(0), "login_sessions")

    override fun clearAllTables() {
        // One transaction, so the table is emptied all at once or not at all.
        runInTransaction { openHelper.writableDatabase.execSQL("DELETE FROM `login_sessions`") }
    }

    private companion object {
        const val IDENTITY_HASH = "5f0c2d1e8a4b4f6e9c3a7b1d2e4f6a80"
    }
}
