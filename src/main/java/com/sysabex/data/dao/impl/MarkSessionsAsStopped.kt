/*
 * Marks live location sessions as stopped by building one content provider update per entity,
 * matched on id. Each update sets status to STOPPED and records that entity's stop message pid,
 * and the updates are sent through the content resolver in batches.
 */
package com.sysabex.data.dao.impl

import android.content.ContentProviderOperation
import android.content.ContentValues
import com.sysabex.data.sql.contracts.DataProviderContract
import com.sysabex.data.sql.contracts.LiveLocationSessionContract
import com.sysabex.entities.sql.livelocation.LiveLocationSessionEntity
import com.sysabex.entities.sql.livelocation.LiveLocationStopSessionEntity

private suspend fun LiveLocationSessionDaoImpl.markSessionsAsStopped(stopSessionEntities: List<LiveLocationStopSessionEntity>) {
    val values = ContentValues().apply {
        put("status", LiveLocationSessionEntity.Status.STOPPED.value)
    }
    // Updates are applied in batches of at most 999 operations
    stopSessionEntities.chunked(999).forEach {
        val operations = ArrayList<ContentProviderOperation>(it.size)
        it.forEach { entity ->
            val selection = arrayOf(entity.sessionId)
            // Copies the shared base values so each operation carries its own stop_message_pid
            // without touching the others.
            val updatedValues = ContentValues(values).apply {
                put("stop_message_pid", entity.stopMessagePid)
            }

            operations += ContentProviderOperation.newUpdate(LiveLocationSessionContract.CONTENT_URI)
                .withValues(updatedValues)
                .withSelection("id = ?", selection)
                .build()
        }

        // Each chunk goes out as one applyBatch call; if a batch throws, earlier chunks stay
        // applied and later ones are never sent.
        contentResolver.applyBatch(DataProviderContract.AUTHORITY, ArrayList(operations))
    }
}
