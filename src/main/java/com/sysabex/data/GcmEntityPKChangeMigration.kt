/*
 * Room migration 9 to 10 that rebuilds gcm_entities with key as its TEXT primary key; dropping
 * first discards every stored row.
 */
package com.sysabex.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class GcmEntityPKChangeMigration : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "DROP TABLE IF EXISTS `gcm_entities`"
        )
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `gcm_entities` (`key` TEXT PRIMARY KEY NOT NULL, `value` TEXT)"
        )
    }
}
