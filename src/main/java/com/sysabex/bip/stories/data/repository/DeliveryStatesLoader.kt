package com.sysabex.bip.stories.data.repository

import android.database.Cursor
import com.sysabex.bip.stories.util.StoryUtils
import com.sysabex.data.sql.contracts.SqlContracts
import com.sysabex.entities.Sql.DeliveryStateEntity
import o.DeliveryStateContract
import common.Logger

/**
 * Loads delivery states for the given pids from the delivery-state content provider.
 * Returns an empty list when the query yields no cursor.
 */
internal class DeliveryStatesLoader(
    private val repository: ViewersRepositoryImpl,
    private val pids: List<String>,
) {
    fun load(): List<DeliveryStateEntity> {
        // Logs at most the first 10 pids so large lists keep the log line short.
        Logger.debug(TAG, "getDeliveryStates, size: ${pids.size}, first items: ${pids.take(10)}")
        val cursor: Cursor? = repository.context.contentResolver
            .query(
                DeliveryStateContract.CONTENT_URI,
                emptyArray(),
                " pid in " + StoryUtils.toSqlInList(pids),
                pids.toTypedArray(),
                null,
            )
        // use closes the cursor even if reading throws; a null cursor yields an empty list.
        return cursor?.use {
            SqlContracts.readDeliveryStates(it)
        } ?: emptyList()
    }

    private companion object {
        const val TAG = "ViewersRepositoryImpl"
    }
}
