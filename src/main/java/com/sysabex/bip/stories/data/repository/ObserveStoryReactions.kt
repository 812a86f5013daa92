/*
 * Exposes the reactions for a set of pids as a cold Flow that first sends the current list and
 * then a fresh list whenever the reactions Uri or any Uri under it changes. Each collection starts
 * its own HandlerThread for the ContentObserver callbacks. Each callback launches a coroutine in
 * the producer scope that queries again through getStoryReactions. Closing the flow quits the
 * thread and unregisters the observer.
 */
package com.sysabex.bip.stories.data.repository

import android.database.ContentObserver
import android.os.Handler
import android.os.HandlerThread
import common.Logger
import common.StoryReaction
import common.StoryReactionsUris
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

suspend fun StoryReactionsRepositoryImpl.observeStoryReactions(pids: List<String>): Flow<List<StoryReaction>> {
    return callbackFlow {
        Logger.debug("StoryReactionsRepositoryImpl", "observeStoryReactions for ${pids.size} pids")
        val handlerThread = HandlerThread("observeStoryReactionsThread").apply { start() }
        val handler = Handler(handlerThread.looper)
        // Reloads the reactions whenever the reactions table changes
        val observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                launch {
                    // trySend does not suspend: if the channel is closed or its buffer is full,
                    // the list is dropped.
                    trySend(getStoryReactions(pids))
                }
            }
        }

        try {
            // If this first load throws, the thread is quit here because awaitClose has not been
            // reached yet to clean it up.
            sendStoryReactions(this@observeStoryReactions, pids)
        } catch (e: Throwable) {
            handlerThread.quitSafely()
            throw e
        }
        // The observer is registered after the first send, and passing true also reports changes
        // to descendant Uris.
        contentResolver.registerContentObserver(StoryReactionsUris.uri, true, observer)

        awaitClose {
            handlerThread.quitSafely()
            contentResolver.unregisterContentObserver(observer)
            Logger.debug("StoryReactionsRepositoryImpl", "observeStoryReactions, stop observing for ${pids.size} pids")
        }
    }
}

private suspend fun ProducerScope<List<StoryReaction>>.sendStoryReactions(
    repository: StoryReactionsRepositoryImpl,
    pids: List<String>,
) {
    trySend(repository.getStoryReactions(pids))
}
