/*
 * Reads the same joined shape as getRetryEntityByMessagePid, but selects the session by its stop
 * message pid. The messages join still goes through message_pid, so the body, group jid and
 * replied XML come from the start message, not the stop message. toRetryEntity builds the nullable
 * result.
 */
package com.sysabex.data.dao.impl

import com.sysabex.entities.sql.livelocation.LiveLocationRetryMessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveLocationSessionDaoImpl.getRetryEntityByStopMessagePid(
    stopMessagePid: String
): LiveLocationRetryMessageEntity? = withContext(Dispatchers.IO) {
    val db = dbHelper.getReadableDatabase()
    // Only the WHERE column differs from the start-pid lookup, so both feed toRetryEntity the same
    // column set.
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
        WHERE live_location_session.stop_message_pid = ?
        """.trimIndent(),
        arrayOf(stopMessagePid)
    ).use { cursor ->
        return@withContext toRetryEntity(cursor)
    }
}
