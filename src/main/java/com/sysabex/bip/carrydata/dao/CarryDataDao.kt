package com.sysabex.bip.carrydata.dao

import androidx.sqlite.db.SimpleSQLiteQuery
import com.sysabex.bip.carrydata.db.CarryDataRoomDatabase
import com.sysabex.bip.carrydata.entities.CarryDataEntity

/** The carryData rows of [database] (made by CarryDataRoomDatabase_Impl). */
class CarryDataDao(private val database: CarryDataRoomDatabase) {
    /** The row of the message [pid], or null. */
    fun get(pid: String): CarryDataEntity? =
        database.query(SimpleSQLiteQuery("SELECT pid, campaign_id FROM carryData WHERE pid = ?", arrayOf(pid))).use {
            if (it.moveToFirst()) CarryDataEntity(it.getString(0), it.getString(1)) else null
        }
}
