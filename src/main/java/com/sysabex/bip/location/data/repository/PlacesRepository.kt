package com.sysabex.bip.location.data.repository

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import o.RecentLocationStore

/** A shared location of the device (a recent_locations row): its name (title), address, position and icon. */
class RecentPlace(
    val id: String,
    val name: String?,
    val address: String?,
    val latitude: Double,
    val longitude: Double,
    val iconUrl: String?,
) {
    val title: String? get() = name
}

/** The places the user shared, from the location screen's store (recent_locations). */
class PlacesRepository(private val context: Context) {

    /** The shared location with this row id, or null when there is none. */
    fun observeRecentLocationById(id: String): Flow<RecentPlace?> = flow {
        val database = RecentLocationStore(context).database
        database.query(
            "SELECT _id, title, address, latitude, longitude, icon_url FROM ${RecentLocationStore.TABLE} WHERE _id = ?",
            arrayOf<Any>(id),
        ).use { cursor ->
            emit(
                if (cursor.moveToFirst()) RecentPlace(
                    cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getDouble(3), cursor.getDouble(4), cursor.getString(5),
                ) else null
            )
        }
    }.flowOn(Dispatchers.IO)
}
