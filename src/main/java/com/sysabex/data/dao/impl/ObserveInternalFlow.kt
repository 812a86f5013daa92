/*
 * Turns changes under the live location session URI into channel emissions. The result of block is
 * sent once up front. Then a content observer, which runs on its own handler thread and is handed
 * the same scope and block, is registered. Both are torn down when the channel closes.
 */
package com.sysabex.data.dao.impl

import android.os.Handler
import android.os.HandlerThread
import com.sysabex.data.sql.contracts.LiveLocationSessionContract
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * - Observer’lar callbackFlow kapanırken otomatik olarak temizlenir
 */
private suspend fun ProducerScope<Any?>.observeInternalFlow(
    block: suspend () -> Any?,
    dao: LiveLocationSessionDaoImpl,
) {
    val thread = HandlerThread("LiveLocationSessionDaoI").apply { start() }
    val handler = Handler(thread.looper)

    val observer = HandlerContentObserver(
        handler,
        this@observeInternalFlow,
        block
    )

    // ✅ İlk değeri hemen yolla
    try {
        trySend(block())
    } catch (e: Throwable) {
        // awaitClose is never reached if the first read throws, so the thread has to be stopped
        // here before the error is rethrown.
        thread.quitSafely()
        throw e
    }

    // ✅ Subscribe
    dao.contentResolver.registerContentObserver(
        LiveLocationSessionContract.CONTENT_URI, true, observer
    )

    awaitClose {
        dao.contentResolver.unregisterContentObserver(observer)
        thread.quitSafely()
    }
}
