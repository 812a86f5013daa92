/*
 * Room migration from schema 7 to 8 that creates the adjustToken table; IF NOT EXISTS leaves an
 * already present table untouched.
 */
package com.sysabex.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AdjustTokenMigration : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `adjustToken`" +
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, serviceId TEXT NOT NULL, tokenType TEXT NOT NULL, token TEXT NOT NULL)"
        )
    }
}
