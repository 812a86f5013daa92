/*
 * Room migration 2 to 3 creating the social table if absent; DeleteSocialGroupsFromRoomMigration
 * drops it again in the 5 to 6 step.
 */
package com.sysabex.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SocialMigration : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // `order` needs backquotes because ORDER is an SQL keyword; besides _id, only page and
        // order are NOT NULL.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `social`" +
                " (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jid` TEXT, `page` INTEGER NOT NULL, `order` INTEGER NOT NULL," +
                " `aom` INTEGER, `avatar` TEXT, `category` TEXT," +
                " `creationDate` INTEGER, `memberCount` TEXT, `messageCount` TEXT," +
                " `muteTill` INTEGER, `ocs` INTEGER, `offlineEnabled` INTEGER," +
                " `owner` TEXT, `owners` TEXT, `promoted` INTEGER," +
                " `ptt` INTEGER, `subject` TEXT, `type` INTEGER)"
        )
    }
}
