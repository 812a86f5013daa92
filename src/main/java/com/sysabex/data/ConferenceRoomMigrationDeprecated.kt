package com.sysabex.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * This empty step still gives Room a continuous migration path from 3 to 4.
 */
class ConferenceRoomMigrationDeprecated : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // No schema changes for this version step.
    }
}
