/*
 * Resolves the start message pid of a session from either its start or its stop message pid. The
 * same id is bound to both placeholders.
 */
package com.sysabex.data.dao.impl

import com.sysabex.biputil.getColumnIndexSafe
import com.sysabex.biputil.getStringSafe
import com.sysabex.biputil.moveToPositionSafe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveLocationSessionDaoImpl.getStartSessionMessageIdByStartOrStopMessageId(
    startOrStopMessageId: String
): String? = withContext(Dispatchers.IO) {
    val db = dbHelper.getReadableDatabase()
    // When several rows match, only the first row's message_pid is returned. When no row matches,
    // the result is null.
    db.query(
        """
        SELECT message_pid
        FROM live_location_session
        WHERE message_pid = ? OR stop_message_pid = ?
        """.trimIndent(),
        arrayOf(startOrStopMessageId, startOrStopMessageId)
    ).use { cursor ->
        if (cursor.moveToPositionSafe(0)) cursor.getStringSafe(cursor.getColumnIndexSafe("message_pid")) else null
    }
}
