/*
 * Sends delivery states for the given pids into a producer channel: one snapshot is loaded on the
 * IO dispatcher, then a content observer runs on its own handler thread, and teardown happens when
 * the channel closes.
 */
package com.sysabex.bip.stories.data.repository

import android.os.Handler
import android.os.HandlerThread
import com.sysabex.entities.Sql.DeliveryStateEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.withContext
import o.DeliveryStateContract
import common.Logger

/**
 * Long-running observer: registers a ContentObserver on [DeliveryStateContract]
 * and re-emits a full snapshot whenever the underlying DB changes. Unregisters on close.
 */
internal suspend fun ProducerScope<List<DeliveryStateEntity>>.observeDeliveryStates(
    repository: ViewersRepositoryImpl,
    pids: List<String>,
) {
    Logger.debug(TAG, "start observing for ${pids.size} pids")
    val resolver = repository.context.contentResolver
    // Started here because Handler(thread.looper) below needs a running looper for change
    // callbacks.
    val thread = HandlerThread("ObserveViewersThread").apply { start() }
    val observer = ViewerContentObserver(
        handler = Handler(thread.looper),
        producer = this,
        repository = repository,
        pids = pids,
    )
    try {
        withContext(repository.dispatchers.io) {
            DeliveryStatesLoader(repository, pids).load()
        }.also { trySend(it) }
    } catch (e: Throwable) {
        // A failed or cancelled first load leaves the observer unregistered, so only the thread
        // needs stopping before rethrowing.
        thread.quit()
        throw e
    }
    // Registered after the first snapshot is sent; true also matches descendant URIs.
    resolver.registerContentObserver(
        DeliveryStateContract.CONTENT_URI,
        true,
        observer,
    )
    awaitClose(
        StopViewersObserving(
            handlerThread = thread,
            resolver = resolver,
            observer = observer,
            pids = pids,
        ),
    )
}

private const val TAG = "ViewersRepositoryImpl"
