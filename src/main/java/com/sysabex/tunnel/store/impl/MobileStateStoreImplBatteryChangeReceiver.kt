/*
 * Passes each battery percentage it receives to the wrapped Rx emitter as the next emitted value.
 */
package com.sysabex.tunnel.store.impl

import io.reactivex.ObservableEmitter

private class MobileStateStoreImplBatteryChangeReceiver(private val emitter: ObservableEmitter<Int>) : ((Int) -> Unit) {

    override fun invoke(batteryPercent: Int) {
        emitter.onNext(batteryPercent)
    }

}
