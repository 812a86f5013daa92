package com.sysabex.bip.carrydata.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The data a message carries beside its body, by the message's packet id: its campaign id. The table is the one
 * CarryDataRoomDatabase_Impl names ("carryData"); the tree names no other column, these are the build's own.
 */
@Entity(tableName = "carryData")
data class CarryDataEntity(
    @PrimaryKey @ColumnInfo(name = "pid") val pid: String,
    @ColumnInfo(name = "campaign_id") val campaignId: String?,
)
