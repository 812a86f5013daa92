/*
 * Builds a cold flow that first sends the history for one type, newest added_time first, and then
 * registers a SearchHistoryObserver for content changes. The observer is given this producer
 * scope, the dao and the type, and its callbacks run on a dedicated handler thread. When
 * collection ends, awaitClose stops that thread and unregisters the observer.
 */
package com.sysabex.channels.data.dao

import android.os.Handler
import android.os.HandlerThread
import com.sysabex.channels.data.contract.SearchHistoryContract
import com.sysabex.channels.data.entity.SearchHistoryEntity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal fun SearchHistoryDaoImpl.observeSearchHistory(type: Int): Flow<List<SearchHistoryEntity>> =
    callbackFlow {
        val handlerThread = HandlerThread("observeChannelSearchHistory")
        handlerThread.start()
        val handler = Handler(handlerThread.looper)
        val observer =
            SearchHistoryObserver(handler = handler, producerScope = this, dao = this@observeSearchHistory, type = type)
        // Emit the current history before listening for changes
        try {
            trySend(
                getChannelSearchHistoryEntityInternal(
                    null,
                    "history_type = ?",
                    arrayOf(type.toString()),
                    "added_time DESC",
                ),
            )
        } catch (e: Throwable) {
            // awaitClose has not been reached yet, so without this the handler thread would keep
            // running after a failed first query.
            handlerThread.quitSafely()
            throw e
        }
        // Passing true also reports changes to uris beneath the content uri.
        contentResolver.registerContentObserver(
            SearchHistoryContract.CONTENT_URI,
            true,
            observer,
        )
        awaitClose {
            handlerThread.quitSafely()
            contentResolver.unregisterContentObserver(observer)
        }
    }
