/*
 * Streams story reactions for the given pids into a producer scope. It sends the current rows
 * once, then registers a StoryReactionsContentObserver on its own HandlerThread to handle later
 * changes under the uri. The thread and the observer stay alive until the producer closes, and
 * awaitClose then stops the thread and unregisters the observer.
 */
package com.sysabex.bip.stories.data.dao.impl

import android.content.ContentResolver
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import com.huawei.wisesecurity.ucs.common.utils.a_2
import com.sysabex.bip.location.data.dao.ActivityLauncher
import com.sysabex.bip.stories.data.entities.StoryReaction
import com.sysabex.bip.stories.data.sql.contracts.StoryReactionsContract
import com.sysabex.util.SqlPlaceholders
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.withContext

suspend fun ProducerScope<List<StoryReaction>>.observeStoryReactionsFlow(
    dao: StoryReactionsDaoImpl, contentResolver: ContentResolver, uri: Uri, pids: List<String>
) {
    // The thread is started before its looper is read, because the Handler below needs a looper
    // that is running.
    val thread = HandlerThread(ActivityLauncher.threadName(this)).also { it.start() }
    val handler = Handler(thread.looper)
    val observer = StoryReactionsContentObserver(handler, this, dao, pids)

    // Emit the current reactions before observing changes
    try {
    // A null cursor becomes an empty list, so the first emission always happens. trySend does not
    // suspend.
    channel.trySend(
        withContext(dao.dispatchers.io) {
            dao.contentResolver.query(
                StoryReactionsContract.CONTENT_URI,
                arrayOf(),
                "pid in ${SqlPlaceholders.placeholders(pids)}",
                pids.toTypedArray(),
                null
            )?.use { a_2.b(it) }
        } ?: emptyList()
    )
    } catch (e: Throwable) {
        // awaitClose is never reached when the first query fails, so the thread is stopped here
        // before the error is rethrown.
        thread.quitSafely()
        throw e
    }

    // Registration happens only after the first send. Passing true also reports changes to URIs
    // below the given one.
    contentResolver.registerContentObserver(uri, true, observer)
    // Suspends until the channel closes or the scope is cancelled.
    awaitClose {
        thread.quitSafely()
        contentResolver.unregisterContentObserver(observer)
    }
}
