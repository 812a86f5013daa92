/*
 * Suspend loader that converts the packet id to a cache key and looks up the message with that key
 * in the owner's message repository.
 */
package com.sysabex.bip.ui.chat.uimodules

import com.sysabex.biputil.toCacheKey
import com.sysabex.entities.Sql.MessageEntity
import kotlinx.coroutines.CoroutineScope

internal class DocumentMessageLoader(
    private val pid: String,
    private val owner: MessagePreviewHelperImpl,
) : suspend (CoroutineScope) -> MessageEntity {
    override suspend fun invoke(scope: CoroutineScope): MessageEntity {
        val key = toCacheKey(pid)
        // A missing message becomes an exception naming the raw pid, so the caller gets a failure
        // instead of a null entity.
        return owner.messageRepository.get().getMessageByPacketId(key)
            ?: throw Exception("loadDocumentThumbnail: message entity not found, pid = $pid")
    }
}
