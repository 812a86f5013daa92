/*
 * Looks up a live location session by its start message pid on the IO dispatcher. The query joins
 * the session's location update rows and the start message's group jid, body and replied XML. The
 * open cursor goes to toRetryEntity, and whatever it returns, null included, is the result.
 */
package com.sysabex.data.dao.impl

import com.sysabex.entities.sql.livelocation.LiveLocationRetryMessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveLocationSessionDaoImpl.getRetryEntityByMessagePid(
    messagePid: String
): LiveLocationRetryMessageEntity? = withContext(Dispatchers.IO) {
    val db = dbHelper.getReadableDatabase()
    // The LEFT JOINs keep the session row when no update or message row matches, leaving those
    // columns null. The pid is bound to the placeholder rather than spliced into the SQL, and use
    // closes the cursor once toRetryEntity returns or throws.
    db.query(
        """
        SELECT live_location_session.*,
               live_location_update.*,
               messages.group_jid,
               messages.message_body,
               messages.replied_message_xml
        FROM live_location_session
        LEFT JOIN live_location_update
            ON live_location_session.id = live_location_update.session_id
        LEFT JOIN messages
            ON live_location_session.message_pid = messages.pid
        WHERE live_location_session.message_pid = ?
        """.trimIndent(),
        arrayOf(messagePid)
    ).use { cursor ->
        return@withContext toRetryEntity(cursor)
    }
}
