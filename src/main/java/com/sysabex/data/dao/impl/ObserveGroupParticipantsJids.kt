/*
 * Streams a group's participant jids. It sends the current list once, then registers an observer
 * that runs on its own handler thread and watches the provider URI and its descendants. When the
 * channel closes, it quits the thread and unregisters the observer.
 */
package com.sysabex.data.dao.impl

import android.content.ContentResolver
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import com.sysabex.bip.location.data.dao.ActivityLauncher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun ProducerScope<List<String>>.observeGroupParticipantsJids(
    dao: GroupParticipantDaoImpl,
    contentResolver: ContentResolver,
    contentProviderUri: Uri,
    groupJid: String
) {
    val handlerThread = HandlerThread(ActivityLauncher.threadName(this)).apply { start() }
    val handler = Handler(handlerThread.looper)
    val contentObserver =
        ParticipantsContentObserver(handler, producer = this, dao, groupJid)

    // If the first read throws, the thread is quit before rethrowing, because awaitClose would
    // never run to clean it up.
    try {
        trySend(dao.getGroupParticipantJids(groupJid))
    } catch (e: Throwable) {
        handlerThread.quitSafely()
        throw e
    }
    contentResolver.registerContentObserver(contentProviderUri, true, contentObserver)
    awaitClose {
        handlerThread.quitSafely()
        contentResolver.unregisterContentObserver(contentObserver)
    }
}
