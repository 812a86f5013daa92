/*
 * Suspend loader that fetches a message from the owner's repository using the original packet id
 * exactly as given, without converting it to a cache key.
 */
package com.sysabex.bip.ui.chat.uimodules

import com.sysabex.entities.Sql.MessageEntity
import kotlinx.coroutines.CoroutineScope

internal class ThumbnailMessageLoader(
    private val owner: MessagePreviewHelperImpl,
    private val originalPid: String,
    private val packetId: String,
) : suspend (CoroutineScope) -> MessageEntity {
    override suspend fun invoke(scope: CoroutineScope): MessageEntity {
        // A missing message throws an exception that names the displayed packet id rather than the
        // original one. The failure then reaches the caller's error path.
        return owner.messageRepository.get().getMessageByPacketId(originalPid)
            ?: throw Exception("loadMessageThumbnail: message entity not found, pid = $packetId")
    }
}
