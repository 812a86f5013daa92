/*
 * Room migration from schema 6 to 7 that creates the services, discover_view and heroes tables,
 * each with IF NOT EXISTS so tables already present are kept unchanged.
 */
package com.sysabex.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DiscoverMigration : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Besides _id, only mute and warmWelcomeLastMsgTime are NOT NULL here, and having no
        // default, inserts must supply them.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `services`" +
                " (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `contenturl` TEXT, `desc` TEXT, `defmsg` TEXT, `serviceimage` TEXT," +
                " `trendserviceimage` TEXT, `icon` TEXT, `visible` INTEGER, `searchable` INTEGER, `subscription` INTEGER, `servicejid` TEXT, `version` INTEGER," +
                " `demoaccount` INTEGER, `registered` INTEGER, `mute` INTEGER NOT NULL, `warmwelcome` INTEGER, `allowedbuzz` INTEGER, `permission` INTEGER," +
                " `permissiontext` TEXT, `isActive` INTEGER, `warmWelcomeLastMsgTime` INTEGER NOT NULL, `isBlocked` INTEGER)"
        )
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `discover_view` (`_id` TEXT PRIMARY KEY NOT NULL," +
                "`serviceId` INTEGER, `version` INTEGER," +
                "`type` TEXT," +
                "`name` TEXT," +
                "`categoryId` INTEGER NOT NULL)"
        )
        // HeroEntityAddNameMigration adds a name column to this table in the step from 8 to 9.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `heroes` (`heroid` INTEGER PRIMARY KEY AUTOINCREMENT, `herourl` TEXT," +
                "`directurl` TEXT," +
                "`version` INTEGER)"
        )
    }
}
