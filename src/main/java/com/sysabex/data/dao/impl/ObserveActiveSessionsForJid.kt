/*
 * Emits the active sessions for one sender and receiver pair into a producer channel, then keeps
 * the channel open while a content observer watches the session URI and its descendants. The first
 * query runs on the io dispatcher, and the observer is registered only after that result is
 * offered. Callbacks run on a dedicated handler thread, which is quit and the observer
 * unregistered when the channel closes.
 */
package com.sysabex.data.dao.impl

import android.os.Handler
import android.os.HandlerThread
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.withContext
import com.sysabex.data.sql.contracts.LiveLocationSessionContract

@Suppress("UNCHECKED_CAST")
private suspend fun <T> ProducerScope<T>.observeActiveSessionsForJid(
    dao: LiveLocationSessionDaoImpl,
    senderJid: String,
    receiverJid: String,
    isGroup: Boolean,
) {
    val handlerThreadName = "LiveLocationSessionDaoI"
    val handlerThread = HandlerThread(handlerThreadName).apply { start() }
    val handler = Handler(handlerThread.looper)
    val observer = JidSessionObserver(
        handler,
        this,
        dao,
        senderJid,
        receiverJid,
        isGroup
    )

    val result = try {
        withContext(dao.dispatchers.io) {
            dao.getActiveSessionsForJid(
                senderJid = senderJid,
                receiverJid = receiverJid,
                isGroup = isGroup
            )
        }
    } catch (e: Throwable) {
        // Quits the handler thread here because a failed query never reaches awaitClose, which
        // would otherwise do it.
        handlerThread.quitSafely()
        throw e
    }
    trySend(result as T)

    dao.contentResolver.registerContentObserver(
        LiveLocationSessionContract.CONTENT_URI,
        true,
        observer
    )
    awaitClose {
        handlerThread.quitSafely()
        dao.contentResolver.unregisterContentObserver(observer)
    }
}
