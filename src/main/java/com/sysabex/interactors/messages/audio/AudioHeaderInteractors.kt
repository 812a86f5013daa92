package com.sysabex.interactors.messages.audio

import android.content.Context
import com.sysabex.entities.sql.AudioType
import com.sysabex.entities.sql.MessageDirection
import com.sysabex.interactors.messages.ConfiguredMessageInteractor
import com.sysabex.interactors.messages.StoredMessages
import com.sysabex.interactors.messages.StoredMessages.int
import com.sysabex.interactors.messages.StoredMessages.string
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** An audio message by its packet id. */
data class AudioMessageIdentifier(val pid: String)

/** A line of the player header: "You" or a name. */
sealed interface AudioHeaderTitle

object AudioHeaderTitleYou : AudioHeaderTitle

data class AudioHeaderTitleText(val text: String) : AudioHeaderTitle

/** The header's two lines: who sent the audio ([left]) and, for a group, the group ([right]). */
data class AudioHeaderTitles(val left: AudioHeaderTitle?, val right: AudioHeaderTitle?)

/**
 * What the header keeps of an audio message: its row id, whether it is in a group, its chat, its kind, its length
 * (extra_b, milliseconds) and its waveform (the amplitudes, when the row holds them).
 */
data class AudioHeaderProperties(
    val messageLocalId: Long,
    val isGroup: Boolean,
    val jid: String,
    val audioOwnerType: AudioType,
    val duration: Long,
    val listeners: List<Int>,
)

/** The stored audio message's properties; null when the message is not stored or is no audio message. */
class GetAudioHeaderPropertiesInteractor(private val context: Context) {
    suspend operator fun invoke(id: AudioMessageIdentifier): AudioHeaderProperties? = withContext(Dispatchers.IO) {
        StoredMessages.message(context, id.pid) { row ->
            val type = AudioType.of(row.int("message_type")) ?: return@message null
            val group = row.string("group_jid")
            val chat = group ?: row.string("companion_jid") ?: return@message null
            AudioHeaderProperties(
                messageLocalId = row.getLong(row.getColumnIndexOrThrow("_id")),
                isGroup = group != null,
                jid = chat,
                audioOwnerType = type,
                duration = row.string("extra_b")?.trim()?.toLongOrNull() ?: 0L,
                listeners = row.string("amplitudes")?.split(", ")?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList(),
            )
        }
    }
}

/** The audio message whose header lines are watched. */
data class ObserveAudioHeaderTitleAndSubTitleParams(val pid: String)

/** The header lines of the watched audio message: its sender ("You" for one's own) and, in a group, the group's name. */
class ObserveAudioHeaderTitleAndSubTitleInteractor(context: Context) :
    ConfiguredMessageInteractor<ObserveAudioHeaderTitleAndSubTitleParams, AudioHeaderTitles>(context, AudioHeaderTitles(null, null)) {

    override fun load(params: ObserveAudioHeaderTitleAndSubTitleParams): AudioHeaderTitles =
        StoredMessages.message(context, params.pid) { row ->
            val sender = row.string("companion_jid")
            val group = row.string("group_jid")
            val left = if (row.int("direction") == MessageDirection.OUTGOING.value) AudioHeaderTitleYou
            else sender?.let { AudioHeaderTitleText(StoredMessages.nameOf(context, it) ?: it.substringBefore('@')) }
            val right = group?.let { AudioHeaderTitleText(StoredMessages.nameOf(context, it) ?: it.substringBefore('@')) }
            AudioHeaderTitles(left, right)
        } ?: AudioHeaderTitles(null, null)
}

/** The audio message whose sender's avatar is watched. */
data class ObserveAvatarDataByMessagePidParams(val pid: String)

/** Whose avatar the header shows: the sender's picture, jid and name (one's own for one's own message). */
data class AudioAvatarData(val avatar: String?, val jid: String?, val alias: String?)

class ObserveAvatarDataByMessagePidInteractor(context: Context) :
    ConfiguredMessageInteractor<ObserveAvatarDataByMessagePidParams, AudioAvatarData>(context, AudioAvatarData(null, null, null)) {

    override fun load(params: ObserveAvatarDataByMessagePidParams): AudioAvatarData =
        StoredMessages.message(context, params.pid) { row ->
            val jid = if (row.int("direction") == MessageDirection.OUTGOING.value) com.sysabex.data.util.JidUtils.getJid()
            else row.string("companion_jid")
            if (jid == null) AudioAvatarData(null, null, null)
            else AudioAvatarData(StoredMessages.avatarOf(context, jid), jid, StoredMessages.nameOf(context, jid))
        } ?: AudioAvatarData(null, null, null)
}
