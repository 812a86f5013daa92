/*
 * Removing an entry disposes it; cleaning disposes every stored disposable, then empties the map.
 */
package com.sysabex.secretchat.logic.manager

import io.reactivex.disposables.Disposable

/** Disposables of running countdowns, keyed by packet id. */
class DisposableManager {
    private val disposables: MutableMap<String?, Disposable> = java.util.Collections.synchronizedMap(HashMap())

    fun removeDisposable(packetId: String?) {
        disposables.remove(packetId)?.dispose()
    }

    fun cleanDisposables() {
        // A synchronized map's values must be iterated under the map's own lock.
        synchronized(disposables) { disposables.values.forEach { it.dispose() } }
        disposables.clear()
    }
}
