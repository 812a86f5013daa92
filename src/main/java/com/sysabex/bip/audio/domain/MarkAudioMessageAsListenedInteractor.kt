package com.sysabex.bip.audio.domain

import android.content.Context
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.data.repositories.AudioMessageRepositoryImpl
import com.sysabex.entities.message.audio.OfflineListenedAudioMessageDomainEntity
import com.sysabex.entities.sql.MessageDirection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The audio message to mark listened: its packet id, row id, whether it is in a group, and its chat. */
data class MarkAudioMessageAsListenedParam(
    val messageId: String,
    val messageLocalId: Long,
    val isGroup: Boolean,
    val jid: String,
)

/**
 * Marks a received audio message listened by the user: its listened receipt to the sender is kept in the audio
 * repository's store of receipts to send (offline_listened_audio_message). One's own messages are not marked.
 */
class MarkAudioMessageAsListenedInteractor(
    private val context: Context,
    private val repository: AudioMessageRepositoryImpl,
) {
    suspend operator fun invoke(param: MarkAudioMessageAsListenedParam) = withContext(Dispatchers.IO) {
        BipDatabaseHelper.getInstance(context).readableDatabase.query(
            "SELECT companion_jid, context FROM messages WHERE _id = ? AND direction = ?",
            arrayOf<Any>(param.messageLocalId, MessageDirection.INCOMING.value)
        ).use { row ->
            if (row.moveToFirst() && !row.isNull(0)) {
                repository.localDataSource.offlineListenedAudio(
                    OfflineListenedAudioMessageDomainEntity(
                        pid = param.messageId,
                        toJid = row.getString(0),
                        time = System.currentTimeMillis(),
                        messageContext = row.getInt(1),
                        groupJid = if (param.isGroup) param.jid else null,
                    )
                )
            }
        }
    }
}
