/*
 * Room migration 5 to 6 dropping the social table that SocialMigration created; the table must
 * exist.
 */
package com.sysabex.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DeleteSocialGroupsFromRoomMigration : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE social")
    }
}
