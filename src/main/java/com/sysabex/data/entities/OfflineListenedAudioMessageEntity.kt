/*
 * Room entity recording an audio message listened to while offline, keyed by pid, with time,
 * recipient jid, message context and an optional group jid.
 */
package com.sysabex.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = OfflineListenedAudioMessageEntity.TABLE_NAME)
data class OfflineListenedAudioMessageEntity(
    @PrimaryKey @ColumnInfo(name = COLUMN_PID) val pid: String,
    @ColumnInfo(name = COLUMN_TIME) val time: Long,
    @ColumnInfo(name = COLUMN_TO_JID) val toJid: String,
    @ColumnInfo(name = COLUMN_MESSAGE_CONTEXT) val messageContext: Int,
    @ColumnInfo(name = COLUMN_GROUP_JID) val groupJid: String?
) {
    /**
     * The annotations above use these constants, so the schema and any queries that use them share
     * the same names.
     */
    companion object {
        const val TABLE_NAME = "offline_listened_audio_message"
        const val COLUMN_PID = "pid"
        const val COLUMN_TIME = "time"
        const val COLUMN_TO_JID = "toJid"
        const val COLUMN_MESSAGE_CONTEXT = "messageContext"
        const val COLUMN_GROUP_JID = "groupJid"
    }
}
