/*
 * Writes a list of live location updates to the provider as batched update operations. Each
 * operation matches rows by session id and overwrites latitude, longitude, accuracy and time.
 */
package com.sysabex.data.dao.impl

import android.content.ContentProviderOperation
import android.content.ContentValues
import com.sysabex.data.sql.contracts.DataProviderContract
import com.sysabex.data.sql.contracts.LiveLocationUpdateContract
import com.sysabex.entities.sql.livelocation.LiveLocationUpdateEntity

private suspend fun updateEntitiesBatch(
    updates: List<LiveLocationUpdateEntity>,
    dao: LiveLocationUpdateDaoImpl,
) {
    // Equal size and step with partial windows split the list into non-overlapping chunks of at
    // most 999. For example, 2,100 updates become batches of 999, 999 and 102, and an empty list
    // applies nothing.
    updates.windowed(
        size = 999,
        step = 999,
        partialWindows = true
    ) { chunk ->
        val operations = chunk.map { data ->
            ContentProviderOperation
                .newUpdate(LiveLocationUpdateContract.CONTENT_URI)
                .withValues(
                    ContentValues().apply {
                        put("latitude", data.latitude)
                        put("longitude", data.longitude)
                        put("accuracy", data.accuracyMeters)
                        put("time", data.time)
                    }
                )
                .withSelection(
                    "session_id = ?",
                    arrayOf(data.sessionId)
                )
                .build()
        }
        // Each chunk is applied as a separate batch under the general data provider authority.
        dao.contentResolver.applyBatch(DataProviderContract.AUTHORITY, ArrayList(operations))
    }
}
