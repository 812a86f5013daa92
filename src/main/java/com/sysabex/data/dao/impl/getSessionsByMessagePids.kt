/*
 * Maps start message pids to their sessions through the content resolver on the IO dispatcher. It
 * uses the same 999-argument chunking as getSessionsByIds. Pids with no matching row, or whose row
 * maps to null, are simply absent from the map.
 */
package com.sysabex.data.dao.impl

import com.sysabex.data.sql.contracts.LiveLocationSessionContract
import com.sysabex.entities.sql.livelocation.LiveLocationSessionEntity
import com.sysabex.util.SqlPlaceholders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveLocationSessionDaoImpl.getSessionsByMessagePids(
    messagePids: List<String>
): Map<String, LiveLocationSessionEntity> = withContext(Dispatchers.IO) {
    buildMap {
        messagePids.chunked(999).forEach { chunk ->
            val placeholders = SqlPlaceholders.of(chunk)
            val selection = "message_pid IN $placeholders"
            contentResolver.query(
                LiveLocationSessionContract.CONTENT_URI,
                null,
                selection,
                chunk.toTypedArray(),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        // The key is the entity's own messagePid. A later row with the same pid
                        // replaces the earlier entry.
                        toSessionEntity(cursor)?.let { put(it.messagePid, it) }
                    } while (cursor.moveToNext())
                }
            }
        }
    }
}
