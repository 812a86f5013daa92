/*
 * Room migration 8 to 9 adding a nullable name column to heroes; existing rows get NULL.
 */
package com.sysabex.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class HeroEntityAddNameMigration : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE heroes ADD COLUMN name TEXT;")
    }

}
