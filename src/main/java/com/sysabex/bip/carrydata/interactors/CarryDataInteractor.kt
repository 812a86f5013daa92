package com.sysabex.bip.carrydata.interactors

import android.content.Context
import com.sysabex.bip.carrydata.db.CarryDataRoomDatabase
import com.sysabex.bip.carrydata.entities.CarryDataEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Asks for the data carried by the message [pid]. */
class CarryDataRequest(val pid: String)

/** Reads a message's carried data from the carry-data store, off the main thread. */
class CarryDataInteractor(private val context: Context) {
    suspend fun fetch(request: CarryDataRequest): CarryDataEntity? = withContext(Dispatchers.IO) {
        CarryDataRoomDatabase.companion.getInstance(context).getCarryDataDao().get(request.pid)
    }
}
