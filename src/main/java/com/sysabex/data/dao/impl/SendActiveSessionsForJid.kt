/*
 * Runs the jid-filtered active sessions query on the dao's io dispatcher and offers the result to
 * the channel once. trySend never suspends, so a full or closed channel drops it.
 */
package com.sysabex.data.dao.impl

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
private suspend fun <T> ProducerScope<T>.sendActiveSessionsForJid(
    dao: LiveLocationSessionDaoImpl,
    senderJid: String,
    receiverJid: String,
    isGroup: Boolean,
) {
    val result = withContext(dao.dispatchers.io) {
        dao.getActiveSessionsForJid(
            senderJid = senderJid,
            receiverJid = receiverJid,
            isGroup = isGroup
        )
    }
    trySend(result as T)
}
