package com.sysabex.backup.data

import android.content.ContentValues
import android.database.Cursor
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sysabex.bip.analytics.health.event.BackupHealth
import com.sysabex.bip.analytics.health.event.BipHealthEvent
import com.sysabex.entities.Sql.MessageEntity
import com.sysabex.entities.sql.MessageContext
import com.sysabex.entities.sql.MessageType
import common.getString

/**
 * A message as a backup row and back. The backup's message type codes are chosen (nothing in the tree lists them);
 * the restore (RestoreMessagesTask) gives their columns and which code carries what.
 */
internal object BackupMessageMapper {

    val gson: Gson = Gson()

    /** A backup's message type to the app's. 1007 has no type of the app's list and stays out. */
    val messageTypes: Map<Int, Int> = mapOf(
        1001 to MessageType.TEXT.value,
        1002 to MessageType.LOCATION.value,
        1004 to MessageType.PHOTO.value,
        1005 to MessageType.VIDEO.value,
        1006 to MessageType.AUDIO_RECORD.value,
        1008 to MessageType.CONTACT.value,
        1009 to MessageType.LIVE_LOCATION.value,
        1011 to MessageType.DOCUMENT.value,
        1012 to MessageType.AUDIO.value,
        2001 to MessageType.INFO.value,
        2002 to MessageType.INFO.value,
        2003 to MessageType.GROUP_PARTICIPANT_LEFT.value,
        2010 to MessageType.INFO.value,
        2011 to MessageType.INFO.value,
        2016 to MessageType.INFO.value,
        2017 to MessageType.GROUP_PARTICIPANT_LEFT.value,
        2018 to MessageType.INFO.value,
        2019 to MessageType.INFO.value,
    )

    /** A backup's delivery_state code to the app's status. */
    val deliveryStates: Lazy<Map<Int, Int>> = lazy(DeliveryStatesForRestore)

    /** What a group event keeps in its extra_a (JSON): who it names, the names, the end date, the member count. */
    class GroupInfoExtra(
        val relatedJid: String? = null,
        val name: String? = null,
        val oldName: String? = null,
        val endDate: Long? = null,
        val userCount: String? = null,
    )

    /** The row's group event extra, null when extra_a holds none or no JSON. */
    fun readGroupInfoExtra(cursor: Cursor): GroupInfoExtra? = cursor.getString("extra_a")
        ?.takeIf { it.isNotBlank() }
        ?.let { runCatching { gson.fromJson(it, GroupInfoExtra::class.java) }.getOrNull() }

    /**
     * The message as a backup row (the columns the restore reads), seen from [userJid]. A message whose type has
     * no backup code gives null and is reported to [trackBipHealth].
     */
    fun toContentValues(
        entity: MessageEntity,
        userJid: String,
        trackBipHealth: (BipHealthEvent) -> Unit,
    ): ContentValues? {
        val backupType = messageTypes.entries.firstOrNull { it.value == entity.messageType }?.key
        if (backupType == null) {
            trackBipHealth(BackupHealth.UnsupportedMessageType(entity.messageType))
            return null
        }
        val outgoing = entity.direction == 1
        val chatJid = if (entity.context == MessageContext.GROUP.value) entity.groupJid else entity.companionJid
        return ContentValues().apply {
            put("txnid", entity.packetId)
            put("message_type", backupType)
            put("delivery_state", DeliveryStatesForBackup()[entity.deliveryState] ?: 0)
            put("from_jid", if (outgoing) userJid else entity.companionJid)
            put("to_jid", if (outgoing || entity.context == MessageContext.GROUP.value) chatJid else userJid)
            put("raw_xml", entity.rawXml)
            put("sent_time", entity.date)
            put("submit_time", entity.submitTime)
            put("starred", if (entity.starred) 1 else 0)
            put("is_outgoing", entity.direction)
            put("aspect_ratio", entity.mediaRatio)
            put("file_size", entity.size)
            put("replied_message_xml", entity.repliedMessageXml)
            put("mention", entity.mention)
            put("text_style", entity.textStyle)
            put("is_forwarded", if (entity.forwarded != null) 1 else 0)
            put("reactions", entity.reactions)
            put("message_body", entity.messageBody)
            put("extra_a", entity.extraA)
            put("extra_b", entity.extraB)
            when (backupType) {
                // the restore swaps them back
                1002 -> { put("extra_a", entity.extraB); put("extra_b", entity.extraA) }
                // the file's address in extra_b, the caption in the body
                1004, 1005, 1006, 1012 -> { put("extra_b", entity.messageBody); put("message_body", entity.caption) }
                1011 -> {
                    put("extra_b", entity.messageBody)
                    put("message_body", entity.caption)
                    val parts = entity.extraA?.split(",")
                    put("extra_a", parts?.takeIf { it.size >= 3 }?.let {
                        JsonObject().apply {
                            addProperty("extension", it.first())
                            addProperty("fileName", it.subList(1, it.size - 1).joinToString(","))
                            addProperty("size", it.last())
                        }.toString()
                    })
                }
                // the card itself (Base64) in extra_a
                1008 -> put("extra_a", entity.messageBody)
            }
        }
    }
}
