/*
 * Offers the current active sessions with direction to a producer channel, then registers a
 * content observer on the session URI and its descendants, delivered on its own handler thread.
 * The channel stays open until closed, and then the thread is quit and the observer removed.
 */
package com.sysabex.data.dao.impl

import android.os.Handler
import android.os.HandlerThread
import com.sysabex.data.sql.contracts.LiveLocationSessionContract
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
private suspend fun <T> ProducerScope<T>.observeActiveSessionsWithDirection(dao: LiveLocationSessionDaoImpl) {
    val handlerThreadName = "LiveLocationSessionDaoI"
    val handlerThread = HandlerThread(handlerThreadName).apply { start() }
    val handler = Handler(handlerThread.looper)
    val observer = DirectionSessionObserver(
        handler,
        this,
        dao
    )

    val result = try {
        withContext(dao.dispatchers.io) {
            dao.getActiveSessionsWithDirection()
        }
    } catch (e: Throwable) {
        // A throwing query skips awaitClose, so the thread is quit here instead.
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
