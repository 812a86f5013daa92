/*
 * Fetches session entities for a list of ids through the content resolver on the IO dispatcher.
 * The ids go in chunks of 999 so that no query binds more than 999 arguments. For example, 2500
 * ids give three queries: 999, 999 and 502.
 */
package com.sysabex.data.dao.impl

import com.sysabex.data.sql.contracts.LiveLocationSessionContract
import com.sysabex.entities.sql.livelocation.LiveLocationSessionEntity
import com.sysabex.util.SqlPlaceholders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveLocationSessionDaoImpl.getSessionsByIds(
    sessionIds: List<String>
): List<LiveLocationSessionEntity> = withContext(Dispatchers.IO) {
    buildList {
        sessionIds.chunked(999).forEach { chunk ->
            val placeholders = SqlPlaceholders.of(chunk)
            val selection = "id IN $placeholders"
            // A null projection asks for all columns. A null cursor silently skips that chunk.
            contentResolver.query(
                LiveLocationSessionContract.CONTENT_URI,
                null,
                selection,
                chunk.toTypedArray(),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        // Rows that toSessionEntity maps to null are dropped, so the list can be
                        // shorter than sessionIds. Order follows chunk order, then cursor order.
                        toSessionEntity(cursor)?.let(::add)
                    } while (cursor.moveToNext())
                }
            }
        }
    }
}
