package com.sysabex.data.dao.impl

import android.database.ContentObserver
import android.os.Handler
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** On each change of the sessions, reads the active sessions with their direction again and sends them into the flow. */
@Suppress("UNCHECKED_CAST")
internal class DirectionSessionObserver<T>(
    handler: Handler,
    private val scope: ProducerScope<T>,
    private val dao: LiveLocationSessionDaoImpl,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        scope.launch {
            scope.trySend(withContext(dao.dispatchers.io) { dao.getActiveSessionsWithDirection() } as T)
        }
    }
}

/** On each change of the sessions, reads the chat's active sessions again and sends them into the flow. */
@Suppress("UNCHECKED_CAST")
internal class JidSessionObserver<T>(
    handler: Handler,
    private val scope: ProducerScope<T>,
    private val dao: LiveLocationSessionDaoImpl,
    private val senderJid: String,
    private val receiverJid: String,
    private val isGroup: Boolean,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        scope.launch {
            scope.trySend(
                withContext(dao.dispatchers.io) { dao.getActiveSessionsForJid(senderJid, receiverJid, isGroup) } as T
            )
        }
    }
}
