package com.sysabex.data.dao.impl

import android.database.ContentObserver
import android.os.Handler
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

/** On each change of the observed rows (on [handler]'s thread), runs [block] again and sends its result into the flow. */
internal class HandlerContentObserver(
    handler: Handler,
    private val scope: ProducerScope<Any?>,
    private val block: suspend () -> Any?,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        scope.launch { scope.trySend(block()) }
    }
}
