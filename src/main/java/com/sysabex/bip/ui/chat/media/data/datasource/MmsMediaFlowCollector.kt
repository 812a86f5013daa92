/*
 * Streams the shared media of one MMS thread into the given producer scope, using smsId as the
 * thread id. It first sends a snapshot loaded on the IO dispatcher, then registers a content
 * observer that runs on its own handler thread and gets the same scope, limit and id. When the
 * scope closes, it stops the thread and unregisters the observer.
 */
package com.sysabex.bip.ui.chat.media.data.datasource

import android.os.Handler
import android.os.HandlerThread
import com.sysabex.bip.sms.contracts.SmsContract
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose

internal class MmsMediaFlowCollector(
    private val dataSource: MmsMediaDataSourceImpl,
    private val limit: Int?,
    private val smsId: Long
) {

    suspend fun collect(producerScope: ProducerScope<List<SharedMedia>>) {
        // A dedicated looper means the observer's callbacks run off the main thread; the thread
        // must be started before its looper is read.
        val handlerThread =
            HandlerThread("ObserveMMSThread").apply { start() }
        val contentObserver =
            MmsMediaContentObserver(
                contentHandler = Handler(handlerThread.looper),
                dataSource = dataSource,
                producerScope = producerScope,
                limit = limit,
                smsId = smsId
            )

        // Emit the current media once before observing further changes
        producerScope.launch {
            withContext(dataSource.dispatchers.io) {
                SharedMediaQuery(smsId = smsId, dataSource = dataSource, limit = limit).load()
            }.apply { producerScope.send(this) }
        }

        val uri = SmsContract.MMS_CONTENT_URI
        // Passing true also notifies for changes on descendant URIs of the MMS content URI, not
        // only the exact URI.
        dataSource.contentResolver.registerContentObserver(uri, true, contentObserver)

        // awaitClose suspends until the channel is closed or cancelled, which keeps the observer
        // registered for the flow's whole lifetime.
        producerScope.awaitClose {
            handlerThread.quitSafely()
            dataSource.contentResolver.unregisterContentObserver(contentObserver)
        }

    }
}
