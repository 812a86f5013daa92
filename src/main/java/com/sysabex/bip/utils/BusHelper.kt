package com.sysabex.bip.utils

/** Posts an event to the app's event bus (o.EventBus). */
object BusHelper {
    @JvmStatic
    fun post(event: Any) {
        o.EventBus.events.onNext(event)
    }
}
