/*
 * Callable cleanup that first quits the handler thread, then unregisters the content observer from
 * the dao's content resolver.
 */
package com.sysabex.data.dao.impl

import android.os.HandlerThread

private class ObserveInternalCleanup(
    private val handlerThread: HandlerThread,
    private val dao: LiveLocationSessionDaoImpl,
    private val observer: HandlerContentObserver,
) : () -> Unit {

    override fun invoke() {
        handlerThread.quitSafely()
        dao.contentResolver.unregisterContentObserver(observer)
    }

}
