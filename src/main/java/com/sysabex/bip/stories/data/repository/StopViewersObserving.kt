/*
 * Tears down one delivery-state observation when called as a no-argument function: stops its
 * handler thread, unregisters its content observer and logs the pid count.
 */
package com.sysabex.bip.stories.data.repository

import android.content.ContentResolver
import android.os.HandlerThread
import common.Logger

internal class StopViewersObserving(
    private val handlerThread: HandlerThread,
    private val resolver: ContentResolver,
    private val observer: ViewerContentObserver,
    private val pids: List<String>,
) : () -> Unit {
    override fun invoke() {
        // quitSafely still delivers messages already due before stopping.
        handlerThread.quitSafely()
        resolver.unregisterContentObserver(observer)
        Logger.debug(TAG, "stop observing for ${pids.size} pids")
    }

    private companion object {
        const val TAG = "ViewersRepositoryImpl"
    }
}
