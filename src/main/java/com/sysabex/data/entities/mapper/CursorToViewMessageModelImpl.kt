/*
 * Builds one ViewMessageModel from the row the cursor is currently on, joining the base message
 * entity with profile, call, search, poll, live location, audio, group invite, pin and
 * admin-recall columns. asViewMessageEntity is the only entry point. It passes the same cursor to
 * each private helper, and none of them moves it. Most helpers first check message_type and return
 * null or 0 for other types, so one wide row can serve every message kind.
 */
package com.sysabex.data.entities.mapper

import android.database.Cursor
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.findColumnIndex
import com.sysabex.biputil.getDouble
import com.sysabex.biputil.getInt
import com.sysabex.biputil.getIntOrDefault
import com.sysabex.biputil.getLongOrDefault
import com.sysabex.biputil.getString
import com.sysabex.biputil.getStringAt
import com.sysabex.biputil.getStringOrDefault
import com.sysabex.data.cache.ParticlesContent
import com.sysabex.data.repositories.AudioMessageRepositoryImpl
import com.sysabex.data.repositories.grouppoll.mapGroupPoll
import com.sysabex.data.repositories.groupinvite.GroupInviteMapper
import com.sysabex.data.sql.contracts.MessageCursorMapper
import com.sysabex.entities.sql.AdminRecallEntity
import com.sysabex.entities.sql.AudioItemModel
import com.sysabex.entities.sql.AudioRecordItemModel
import com.sysabex.entities.sql.LiveLocationItemModel
import com.sysabex.entities.sql.MessageContext
import com.sysabex.entities.sql.MessageDirection
import com.sysabex.entities.sql.MessageType
import com.sysabex.entities.sql.ViewMessageModel
import com.sysabex.entities.sql.groupinvite.GroupInviteEntity
import com.sysabex.entities.sql.livelocation.LiveLocationSessionEntity
import com.sysabex.repositories.message.audio.AudioRepositoryHolder
import dagger.Lazy

/**
 * The audio repository is injected lazily, so it is only resolved when an audio or audio-record
 * row carries an extra_b value to parse.
 */
class CursorToViewMessageModelImpl constructor(
    private val audioMessageRepository: Lazy<AudioRepositoryHolder>
) : CursorToViewMessageModel {

    /**
     * Live location receives message_body as its messageId, and a null body becomes an empty
     * string. isPinned uses -1 as the pin_time fallback, so a pin_time of 5 gives true while 0, -1
     * or the fallback give false.
     */
    override fun asViewMessageEntity(cursor: Cursor): ViewMessageModel {
        return ViewMessageModel(
            messageEntity = MessageCursorMapper.map(cursor),
            profileDisplayNickname = ViewUtils.getStringByName(
                cursor, "nickname"
            ),
            avatarLocalUrl = ViewUtils.getStringByName(
                cursor, "avatar_url"
            ),
            isGhost = isGhost(cursor),
            callType = ViewUtils.getStringByName(cursor, "callType"),
            isAudioConference = isAudioConference(cursor),
            ftsPercentage = ftsPercentage(cursor),
            hyperlinksMetaData = hyperLink(cursor),
            groupPoll = cursor.mapGroupPoll(),
            liveLocation = asLiveLocationItemEntity(
                cursor,
                ViewUtils.getStringByName(cursor, "message_body") ?: ""
            ),
            audioRecordModel = asAudioRecordItemEntity(cursor),
            audioModel = asAudioItemEntity(cursor),
            groupInvite = asGroupInviteEntity(cursor),
            isPinned = cursor.getLongOrDefault("pin_time", -1L) > 0L,
            adminRecall = AdminRecallEntity(
                adminPid = cursor.getStringOrDefault("admin_recall_message_jid",null),
                adminAlias = cursor.getStringOrDefault("admin_recall_message_alias",null)
            )
        )
    }

    /**
     * A row counts as ghost when raw_id yields -1, which is also the fallback passed to
     * getLongOrDefault.
     */
    private fun isGhost(cursor: Cursor): Boolean {
        return cursor.getLongOrDefault("raw_id", -1L) == -1L
    }

    /**
     * Only conference-call rows can be audio conferences. For those, "VOICE" or "voice" gives
     * true, while "video", an empty string or null give false.
     */
    private fun isAudioConference(cursor: Cursor): Boolean {
        if (cursor.getInt("message_type") != MessageType.CONFERENCE_CALL.value) {
            return false
        }
        val callType: String? = cursor.getString("callType")
        return if (callType == null || callType.isEmpty()) {
            false
        } else callType.equals("voice", ignoreCase = true)
    }

    /**
     * fts_percent is read only for LOCATION rows, and every other message type reports 0.
     */
    private fun ftsPercentage(cursor: Cursor): Int {
        return if (cursor.getInt("message_type") == MessageType.LOCATION.value) {
            cursor.getInt("fts_percent")
        } else 0
    }

    /**
     * hyperlinks_data may be missing from the query's columns, so an index of -1 yields null
     * instead of reading a column that is not there.
     */
    private fun hyperLink(cursor: Cursor): String? {
        val columnIndex = cursor.findColumnIndex("hyperlinks_data")
        return if (columnIndex == -1) {
            null
        } else cursor.getStringAt(columnIndex)
    }

    /**
     * Returns null unless the row is LIVE_LOCATION. A missing start_time or duration becomes -1,
     * and a missing status falls back to ACTIVE before Status.from converts it.
     */
    private fun asLiveLocationItemEntity(
        cursor: Cursor,
        messageId: String
    ): LiveLocationItemModel? {
        if (cursor.getInt("message_type") != MessageType.LIVE_LOCATION.value) {
            return null
        }
        val id = cursor.getString("id") ?: ""
        val startTime = cursor.getLongOrDefault("start_time", -1)
        val duration = cursor.getLongOrDefault("duration", -1)
        val liveLocationSessionStatus = cursor.getIntOrDefault("live_location_session_status", LiveLocationSessionEntity.Status.ACTIVE.value)
        val latitude = cursor.getDouble("latitude")
        val longitude = cursor.getDouble("longitude")
        return LiveLocationItemModel(
            id,
            startTime,
            duration,
            messageId,
            LiveLocationSessionEntity.Status.from(
                liveLocationSessionStatus
            ),
            latitude,
            longitude
        )
    }

    /**
     * The title comes from extra_a split on "|": "Artist|Song" gives "Song", "Song" alone gives
     * "Song", "A|B|C" gives "B", and a null extra_a gives "". Duration stays 0 unless extra_b is
     * present.
     */
    private fun asAudioItemEntity(cursor: Cursor): AudioItemModel? {
        if (cursor.getInt("message_type") != MessageType.AUDIO.value) {
            return null
        }
        val extra_a = cursor.getString("extra_a")
        val extra_b = cursor.getString("extra_b")
        var title = ""
        if (extra_a != null) {
            val performerAndTitle = extra_a.split("|")
            if (performerAndTitle.size > 1) {
                title = performerAndTitle[1]
            } else if (performerAndTitle.size == 1) {
                title = performerAndTitle[0]
            }
        }
        var duration = 0L
        if (extra_b != null) {
            // parseDuration is reached through the concrete AudioMessageRepositoryImpl, so the
            // holder supplied here must be that class.
            duration = (audioMessageRepository.get() as AudioMessageRepositoryImpl).parseDuration(extra_b)
        }
        return AudioItemModel(
            duration,
            title
        )
    }

    /**
     * Returns null unless the row is AUDIO_RECORD. Duration is parsed from extra_b in the same way
     * as plain audio.
     */
    private fun asAudioRecordItemEntity(cursor: Cursor): AudioRecordItemModel? {
        if (cursor.getInt("message_type") != MessageType.AUDIO_RECORD.value) {
            return null
        }
        val extraB = cursor.getString("extra_b")
        val context = cursor.getInt("context")
        // Context and direction choose which column decides listened below. Incoming rows and
        // non-group outgoing rows use listenAudioJids, outgoing group rows use
        // listenedByAllMembersPid, and any non-empty value there means listened.
        val direction = cursor.getInt("direction")
        var duration = 0L
        if (extraB != null) {
            duration = (audioMessageRepository.get() as AudioMessageRepositoryImpl).parseDuration(extraB)
        }
        // Outgoing channel messages and service messages are never marked as listened
        val listened =
            if (context == MessageContext.CHANNEL.value && direction == MessageDirection.OUTGOING.value || context == MessageContext.SERVICE.value) {
                false
            } else if (direction == MessageDirection.INCOMING.value) {
                (ViewUtils.getStringByName(cursor, "listenAudioJids")?.length ?: 0) > 0
            } else if (context == MessageContext.GROUP.value) {
                (ViewUtils.getStringByName(cursor, "listenedByAllMembersPid")?.length ?: 0) > 0
            } else {
                (ViewUtils.getStringByName(cursor, "listenAudioJids")?.length ?: 0) > 0
            }
        // The amplitudes string must be separated by exactly ", ": "3, 7, 12" becomes [3, 7, 12].
        // A null column gives a null list, and a non-numeric entry makes toInt throw
        // NumberFormatException.
        var amplitudes = ViewUtils.getStringByName(cursor, "amplitudes")?.split(", ")?.map { it.toInt() }

        return AudioRecordItemModel(
            duration,
            listened,
            amplitudes
        )
    }

    /**
     * An invite is built only when pid is non-null. A new ParticlesContent labelled with TAG is
     * created on every call.
     */
    private fun asGroupInviteEntity(cursor: Cursor): GroupInviteEntity? {
        val particlesContent = ParticlesContent(TAG)
        return cursor.getString("pid")?.let {
            GroupInviteMapper.toGroupInvite(
                cursor,
                particlesContent,
                it
            )
        }
    }

    companion object {
        /**
         * TAG is the label given to ParticlesContent when group invites are mapped.
         */
        private const val TAG = "CursorToViewMessageImpl"

    }
}
