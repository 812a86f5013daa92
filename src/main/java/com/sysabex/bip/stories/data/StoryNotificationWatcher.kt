package com.sysabex.bip.stories.data

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.c
import com.sysabex.bip.logger.AppLogger
import kotlinx.coroutines.flow.k0
import kotlinx.coroutines.flow.w

/** Observes the combined notification stream and calls the show or hide handler accordingly. */
class StoryNotificationWatcher(private val handler: StoryNotificationHandler) {
    suspend fun watch() {
        // Each emitted Boolean triggers exactly one handler call: true shows the notification,
        // false hides it.
        val flow = c.o0(w.k(handler.showNotificationFlow, 50L)) { shouldShow: Boolean ->
            if (shouldShow) handler.onShowNotification() else handler.onHideNotification()
        }
        // Errors in the stream are only logged.
        c.u(k0(flow) { ex -> AppLogger.logError("StoryNotificationHandle", "init", ex) })
    }
}
