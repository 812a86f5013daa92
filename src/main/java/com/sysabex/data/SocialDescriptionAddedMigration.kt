package com.sysabex.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * This empty step keeps Room's version chain unbroken from 4 to 5.
 */
class SocialDescriptionAddedMigration : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // No schema changes for this version step.
    }
}
