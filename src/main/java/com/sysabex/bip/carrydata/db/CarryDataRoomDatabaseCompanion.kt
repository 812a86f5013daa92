/*
 * Creates the carry-data Room database lazily, only once.
 */
package com.sysabex.bip.carrydata.db

import android.content.Context
import androidx.room.Room

/** Opens the one CarryDataRoomDatabase (file carry_data.db) and keeps it in [CarryDataRoomDatabase.instance]. */
class CarryDataRoomDatabaseCompanion {
    fun getInstance(context: Context): CarryDataRoomDatabase =
        CarryDataRoomDatabase.instance ?: synchronized(CarryDataRoomDatabase::class.java) {
            // The second null check inside the lock stops two racing callers from each building a
            // database, and applicationContext keeps the database from holding an Activity.
            CarryDataRoomDatabase.instance ?: Room.databaseBuilder(context.applicationContext,
                CarryDataRoomDatabase::class.java, "carry_data.db").build().also { CarryDataRoomDatabase.instance = it }
        }
}
