/*
 * Reads, deletes and maps live location session rows in SQLite, joining each session to its
 * message row by message_pid and, for some queries, to its location updates and the sender's users
 * row. Most reads go through openHelper.readableDatabase, while the delete and the encryption key
 * lookup use the database handle given directly. Every query walks its cursor through
 * toSessionEntity, and for joined rows also toParticipantInfo or an inline update read. These
 * helpers find columns by name, so each query must select every column they read. toOperation goes
 * the other way, turning a session entity into a provider insert.
 */
package com.sysabex.data.dao.impl

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.core.database.getStringOrNull
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.sysabex.biputil.AppDispatchers
import com.sysabex.data.sql.contracts.LiveLocationSessionContract
import com.sysabex.entities.sql.MessageContext
import com.sysabex.entities.sql.MessageDirection
import com.sysabex.entities.sql.livelocation.LiveLocationParticipantInfoEntity
import com.sysabex.entities.sql.livelocation.LiveLocationRetryMessageEntity
import com.sysabex.entities.sql.livelocation.LiveLocationSessionEntity
import com.sysabex.entities.sql.livelocation.LiveLocationSessionEntity.Status
import com.sysabex.entities.sql.livelocation.LiveLocationSessionWithDirection
import com.sysabex.entities.sql.livelocation.LiveLocationSessionWithExtraEntity
import com.sysabex.entities.sql.livelocation.LiveLocationUpdateEntity
import com.sysabex.util.makePlaceholders

/**
 * Holds no mutable state of its own; each call opens and closes its own cursor through use.
 */
internal class LiveLocationSessionDaoImpl(
    private val openHelper: SupportSQLiteOpenHelper,
    private val database: SQLiteDatabase,
    /** Where the sessions' changes are batched and observed (the app's data provider). */
    val contentResolver: ContentResolver,
    val dispatchers: AppDispatchers = AppDispatchers(),
) {
    /** The open helper, as the session lookups outside this file read it. */
    val dbHelper = LiveLocationDbHelper(openHelper)

    /**
     * Returns every active session with a flag that is true only when its message's direction
     * equals the OUTGOING value.
     */
    suspend fun getActiveSessionsWithDirection() = openHelper.readableDatabase.query(
        """
                SELECT live_location_session.*, messages.direction
                FROM live_location_session
                LEFT JOIN messages
                ON live_location_session.message_pid = messages.pid
                WHERE live_location_session.status = ${Status.ACTIVE.value}
                """.trimIndent()
    ).use { cursor ->
        mutableListOf<LiveLocationSessionWithDirection>().also {
            // An empty result leaves moveToFirst false, so the list comes back empty.
            if (cursor.moveToFirst()) {
                do {
                    val entity = toSessionEntity(cursor)
                    val direction =
                        cursor.getInt(cursor.getColumnIndex("direction")) == MessageDirection.OUTGOING.value
                    // A row whose status maps to no Status is skipped, and the loop goes on to the
                    // next row.
                    if (entity != null) {
                        it += LiveLocationSessionWithDirection(entity, direction)
                    }
                } while (cursor.moveToNext())
            }
        }
    }


    /**
     * Finds active sessions for a chat, with each session's update rows and participant info. The
     * message context is picked in order: isGroup gives GROUP, then an equal sender and receiver
     * give YOURSELF_MESSAGES, else NORMAL. The three arguments bind in order of the ? marks: the
     * GROUP branch gets receiverJid, the other branch gets senderJid and receiverJid. For example,
     * sender "a" and receiver "b" with isGroup false match NORMAL messages whose group_jid is "a"
     * or "b".
     */
    suspend fun getActiveSessionsForJid(
        senderJid: String, receiverJid: String, isGroup: Boolean
    ) = openHelper.readableDatabase.query(
        """
                SELECT live_location_session.*, live_location_update.*, messages.companion_jid, messages.group_jid, messages.direction, messages.context, users.alias
                FROM live_location_session
                LEFT JOIN live_location_update
                ON live_location_session.id = live_location_update.session_id
                LEFT JOIN messages
                ON live_location_session.message_pid = messages.pid
                LEFT JOIN users
                ON users.jid = messages.companion_jid
                WHERE live_location_session.status = ${Status.ACTIVE.value}
                AND messages.context = ${
            when {
                isGroup -> { MessageContext.GROUP.value }
                senderJid == receiverJid -> { MessageContext.YOURSELF_MESSAGES.value }
                else -> { MessageContext.NORMAL.value }
            }
        }
                AND
	                CASE WHEN messages.context = ${MessageContext.GROUP.value}
		                THEN messages.group_jid IN (?)
		                ELSE messages.group_jid IN (?, ?)
	                END
                """.trimIndent(),
        arrayOf(receiverJid, senderJid, receiverJid)
    ).use { cursor ->
        mutableListOf<LiveLocationSessionWithExtraEntity>().also {
            // The LEFT JOIN to live_location_update yields one row per update, so a session with
            // several updates appears several times.
            if (cursor.moveToFirst()) {
                do {
                    // A row whose status maps to no Status ends the loop here, so no later row is
                    // read.
                    val session = toSessionEntity(cursor) ?: break

                    val sessionIdIndex = cursor.getColumnIndex("session_id")
                    val lastLatIndex =
                        cursor.getColumnIndex("latitude")
                    val lastLongIndex =
                        cursor.getColumnIndex("longitude")
                    val accuracy =
                        cursor.getColumnIndex("accuracy")
                    // The update's last field is read from the update table's "time" column.
                    val expiresAtIndex = cursor.getColumnIndex("time")

                    val update = LiveLocationUpdateEntity(
                        cursor.getString(sessionIdIndex),
                        cursor.getDouble(lastLatIndex),
                        cursor.getDouble(lastLongIndex),
                        cursor.getFloat(accuracy),
                        cursor.getLong(expiresAtIndex)
                    )
                    // Reads the companion_jid, group_jid, direction and alias columns that this
                    // query selects.
                    val participant = toParticipantInfo(cursor)
                    it += LiveLocationSessionWithExtraEntity(session, update, participant)
                } while (cursor.moveToNext())
            }
        }
    }

    /**
     * For example, 2500 pids run as three deletes of 999, 999 and 502 pids, with each chunk's
     * values bound as the arguments. An empty list runs no delete at all.
     */
    suspend fun deleteSessionsByPids(messagePids: List<String>) {
        // SQLite limits the number of bound parameters per statement
        messagePids.chunked(999).forEach {
            database.delete(
                LiveLocationSessionContract.TABLE_NAME,
                "message_pid IN ${it.makePlaceholders()}",
                it.toTypedArray()
            )
        }
    }

    /**
     * Returns the ids of active sessions whose message has this companion_jid and group_jid. The
     * inner JOIN leaves out sessions with no message row.
     */
    suspend fun getActiveSessions(senderJid: String, recipientJid: String) =
        openHelper.readableDatabase.query(
            """
                    SELECT live_location_session.id
                    FROM live_location_session
                    JOIN messages
                    ON messages.pid = live_location_session.message_pid
                    WHERE live_location_session.status = ${Status.ACTIVE.value}
                    AND messages.companion_jid = ?
                    AND messages.group_jid = ?
                    """,
            arrayOf(senderJid, recipientJid)
        ).use { cursor ->
            mutableListOf<String>().also {
                // An empty result returns an empty list.
                if (cursor.moveToFirst()){
                do {
                    it += cursor.getString(cursor.getColumnIndexOrThrow("id"))
                } while (cursor.moveToNext())}
            }
        }

    /**
     * Only the first matching row is mapped, giving null when no row matches or its status maps to
     * no Status.
     */
    suspend fun getEntityByStopMessagePid(stopMessagePid: String): LiveLocationSessionEntity? {
        val querySql = """
            SELECT * FROM live_location_session
            WHERE stop_message_pid = ?
        """.trimIndent()
        return openHelper.readableDatabase.query(querySql, arrayOf(stopMessagePid))
            .use { if (it.moveToFirst()) toSessionEntity(it) else null }
    }

    /**
     * Reads only the encryption_key column of the row with this id, giving null when no such row
     * exists.
     */
    suspend fun getEncryptionKeyBySessionId(sessionId: String): String? = database.query(
        LiveLocationSessionContract.TABLE_NAME,
        arrayOf("encryption_key"),
        "id = ?",
        arrayOf(sessionId),
        null, null, null
    )?.use {
        if (it.moveToFirst()) {
            it.getString(it.getColumnIndex("encryption_key"))
        } else {
            null
        }
    }

    /**
     * Follows the session's message_pid to its message and returns that message's group_jid, or
     * null when the session or message is missing.
     */
    suspend fun getRecipientJidBySessionId(sessionId: String): String? {
        val query = """
            SELECT messages.group_jid
            FROM messages
            JOIN live_location_session
            ON live_location_session.message_pid = messages.pid
            WHERE live_location_session.id = ?
        """.trimIndent()
        return openHelper.readableDatabase.query(
            query, arrayOf(sessionId)
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndexOrThrow("group_jid")
                cursor.getString(index)
            } else {
                null
            }
        }
    }

    /**
     * Maps the cursor's current row without moving it, so the caller must position it first.
     */
    fun toParticipantInfo(cursor: Cursor): LiveLocationParticipantInfoEntity {
        val directionIndex = cursor.getColumnIndex("direction")
        val companionJidIndex = cursor.getColumnIndex("companion_jid")
        val groupJidIndex = cursor.getColumnIndex("group_jid")
        val aliasIndex = cursor.getColumnIndex("alias")
        val direction = cursor.getInt(directionIndex)
        val companionJid = cursor.getString(companionJidIndex)
        // The users row comes from a LEFT JOIN, so alias can be SQL NULL and is read as a nullable
        // string.
        val alias = cursor.getStringOrNull(aliasIndex)

        // As in getActiveSessions: the sender is the message's companion_jid, the recipient its group_jid.
        return LiveLocationParticipantInfoEntity(
            senderJid = companionJid,
            recipientJid = cursor.getString(groupJidIndex),
            isOutgoing = direction == MessageDirection.OUTGOING.value,
            senderAlias = alias
        )
    }

    /**
     * Maps the cursor's current row by column name, so it works on both plain session rows and
     * joined rows that include the session's columns. It returns null only when Status.from
     * rejects the stored status.
     */
    fun toSessionEntity(cursor: Cursor): LiveLocationSessionEntity? {
        val messagePidIndex = cursor.getColumnIndex("message_pid")
        val stopMessagePidIndex =
            cursor.getColumnIndex("stop_message_pid")
        val statusIndex = cursor.getColumnIndex("status")
        val sessionIdIndex = cursor.getColumnIndex("id")
        val encryptionKeyIndex =
            cursor.getColumnIndex("encryption_key")

        val messagePid = cursor.getString(messagePidIndex)
        val stopMessagePid = cursor.getString(stopMessagePidIndex)
        // Status values are stored as their integer value; toOperation writes status.value, which
        // this line reads back.
        val status = Status.from(cursor.getInt(statusIndex)) ?: return null
        val sessionId = cursor.getString(sessionIdIndex)
        val encryptionKey = cursor.getString(encryptionKeyIndex)

        return LiveLocationSessionEntity(
            messagePid = messagePid,
            stopMessagePid = stopMessagePid,
            status = status,
            id = sessionId,
            encryptionKey = encryptionKey
        )
    }

    /**
     * The first row's retry data (the session, its last update, the message's group jid, body and replied xml);
     * null when there is no row or its status maps to no Status.
     */
    fun toRetryEntity(cursor: Cursor): LiveLocationRetryMessageEntity? {
        // Unlike the other mappers, this one positions the cursor itself, so any position the
        // caller set is lost.
        if (!cursor.moveToFirst()) return null
        val session = toSessionEntity(cursor) ?: return null
        // The update fields come from the same column names used in getActiveSessionsForJid, so
        // the caller's query must select the update table's columns.
        val update = LiveLocationUpdateEntity(
            cursor.getString(cursor.getColumnIndex("session_id")),
            cursor.getDouble(cursor.getColumnIndex("latitude")),
            cursor.getDouble(cursor.getColumnIndex("longitude")),
            cursor.getFloat(cursor.getColumnIndex("accuracy")),
            cursor.getLong(cursor.getColumnIndex("time"))
        )
        // The receiver is taken from the message's group_jid, and comment and repliedMessageXml
        // may be null.
        return LiveLocationRetryMessageEntity(
            receiverJid = cursor.getString(cursor.getColumnIndex("group_jid")),
            comment = cursor.getStringOrNull(cursor.getColumnIndex("message_body")),
            repliedMessageXml = cursor.getStringOrNull(cursor.getColumnIndex("replied_message_xml")),
            sessionEntity = session,
            updateEntity = update,
        )
    }

    /** The session's row as an insert at the app's data provider. */
    fun LiveLocationSessionEntity.toOperation(): ContentProviderOperation =
        ContentProviderOperation.newInsert(LiveLocationSessionContract.CONTENT_URI)
            .withValue("id", id)
            .withValue("message_pid", messagePid)
            .withValue("stop_message_pid", stopMessagePid)
            .withValue("status", status.value)
            .withValue("encryption_key", encryptionKey)
            .build()
}
