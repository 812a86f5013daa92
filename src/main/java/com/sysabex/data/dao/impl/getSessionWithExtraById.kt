/*
 * Loads one session by id on the IO dispatcher, together with a location update and participant
 * details. The query joins the session's update row, its start message, and the user whose jid is
 * that message's companion jid. All three parts are read from the first cursor row only.
 */
package com.sysabex.data.dao.impl

import com.sysabex.bip.logger.AppLogger
import com.sysabex.entities.sql.livelocation.LiveLocationSessionWithExtraEntity
import com.sysabex.entities.sql.livelocation.LiveLocationUpdateEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveLocationSessionDaoImpl.getSessionWithExtraById(
    sessionId: String
): LiveLocationSessionWithExtraEntity? = withContext(Dispatchers.IO) {
    val db = dbHelper.getReadableDatabase()
    db.query(
        """
        SELECT live_location_session.*, live_location_update.*, messages.companion_jid, messages.group_jid, messages.direction, messages.context, users.alias
        FROM live_location_session
        LEFT JOIN live_location_update
        ON live_location_session.id = live_location_update.session_id
        LEFT JOIN messages
        ON live_location_session.message_pid = messages.pid
        LEFT JOIN users
        ON users.jid = messages.companion_jid
        WHERE live_location_session.id = ?
        """.trimIndent(),
        arrayOf(sessionId)
    ).use { cursor ->
        if (!cursor.moveToFirst()) return@withContext null

        // toSessionEntity reads the session columns of the current first row. When it yields null,
        // the id is logged and the whole call returns null, so no update or participant is built
        // for an incomplete session.
        val session = toSessionEntity(cursor)
            ?: run {
                AppLogger.warn(
                    "LiveLocationSessionDaoI",
                    "getSessionWithExtraById: session with id $sessionId not found",
                    null
                )
                return@withContext null
            }

        // Update fields are read by column name from the same row. When several update rows join,
        // only the first row's values are used. When none join, the LEFT JOIN leaves these columns
        // null.
        val update = LiveLocationUpdateEntity(
            cursor.getString(cursor.getColumnIndex("session_id")),
            cursor.getDouble(cursor.getColumnIndex("latitude")),
            cursor.getDouble(cursor.getColumnIndex("longitude")),
            cursor.getFloat(cursor.getColumnIndex("accuracy")),
            cursor.getLong(cursor.getColumnIndex("time"))
        )
        // toParticipantInfo reads the same row, which carries the companion_jid, group_jid,
        // direction, context and alias columns selected above.
        val participant = toParticipantInfo(cursor)

        LiveLocationSessionWithExtraEntity(session, update, participant)
    }
}
