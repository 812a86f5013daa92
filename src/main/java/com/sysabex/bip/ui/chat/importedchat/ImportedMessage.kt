package com.sysabex.bip.ui.chat.importedchat

import com.sysabex.bip.ui.chat.text.model.TextData

/**
 * One message read from an exported chat, before it is stored: [conversationJid] is the sender as the
 * chat shows it, [participantJid] the sender's jid (or name when unmatched); [thumbnailUrl] and
 * [mediaUrl] go to extra_a/extra_b, [additionalText] (a media message's next line) to the caption.
 */
data class ImportedMessage(
    val packetId: String,
    val date: Long,
    val conversationJid: String?,
    val direction: Int,
    val participantJid: String?,
    val text: String?,
    val type: Int,
    val thumbnailUrl: String?,
    val mediaUrl: String?,
    val additionalText: String?,
    val documentSize: Long,
    val duration: Float,
    val textData: TextData?,
    val mask: Int,
) {
    /** The message's own file on the device (its media url without the file scheme), null without one. */
    val filePath: String? get() = mediaUrl?.removePrefix("file://")
}
