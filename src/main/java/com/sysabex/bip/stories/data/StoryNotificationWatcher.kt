package com.sysabex.bip.stories.data

import com.sysabex.bip.logger.AppLogger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Observes the combined notification stream and calls the show or hide handler accordingly. */
class StoryNotificationWatcher(private val handler: StoryNotificationHandler) {
    suspend fun watch() {
        // Each emitted Boolean triggers exactly one handler call: true shows the notification,
        // false hides it.
        val flow = handler.showNotificationFlow.debounce(50L).onEach { shouldShow: Boolean ->
            if (shouldShow) handler.onShowNotification() else handler.onHideNotification()
        }
        // Errors in the stream are only logged.
        flow.catch { ex -> AppLogger.logError("StoryNotificationHandle", "init", ex) }.launchIn(GlobalScope)
    }
}
