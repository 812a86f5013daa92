/*
 * Streams story likes for the given pids by sending the current list once, then registering a
 * content observer on a dedicated handler thread and keeping the producer open until it closes.
 */
package com.sysabex.bip.stories.data.repository

import android.os.Handler
import android.os.HandlerThread
import com.sysabex.bip.stories.data.repository.StoryLikesContentObserver
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.withContext
import common.Logger
import common.StoryLikeEntity
import common.StoryLikesContract

internal suspend fun ProducerScope<List<StoryLikeEntity>>.observeStoryLikes(
    repository: StoryLikesRepositoryImpl,
    pids: List<String>,
) {
    Logger.debug("StoryLikeRepositoryImpl", "observeStoryLikes for ${pids.size} pids")
    val observerWorkThread = HandlerThread("observeStoryLikes")
    observerWorkThread.start()
    val handler = Handler(observerWorkThread.looper)
    val storyLikeObserver =
        StoryLikesContentObserver(handler, this, repository, pids)

    // Send the current likes as the initial value
    try {
        // If the initial fetch throws, the thread is stopped before rethrowing, because awaitClose
        // below would never run.
        trySend(withContext(repository.dispatchers.io) { repository.fetchStoryLikes(pids) })
    } catch (e: Throwable) {
        observerWorkThread.quitSafely()
        throw e
    }
    // With notifyForDescendants set to true, changes under child URIs of the contract uri also
    // reach the observer.
    repository.contentResolver.registerContentObserver(
        StoryLikesContract.uri,
        true,
        storyLikeObserver,
    )

    // awaitClose suspends until the channel closes or the scope is cancelled, then stops the
    // thread and unregisters the observer.
    awaitClose {
        observerWorkThread.quitSafely()
        repository.contentResolver.unregisterContentObserver(storyLikeObserver)
        Logger.debug("StoryLikeRepositoryImpl", "observeStoryLikes, stop observing for ${pids.size} pids")
    }
}
