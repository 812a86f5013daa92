/*
 * Mirrors changes of the handler's pid set into the data store from a collector launched in the
 * global scope, so the collector outlives the caller. Sync returns right after launching, and each
 * call starts another collector.
 */
package com.sysabex.bip.stories.data

import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.AppDispatchers
import com.sysabex.biputil.PreferenceHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Persists the set of pids with new stories. */
class NotificationPidsSync(
    private val handler: StoryNotificationHandler,
    private val appCoroutineDispatchers: AppDispatchers,
) {
    suspend fun sync() {
        // The first emission is skipped, and bursts arriving within 200 ms collapse to the last
        // set before it is written.
        val flow = handler.pidsFlow.drop(1).debounce(DEBOUNCE_WINDOW)
            .flowOn(appCoroutineDispatchers.io)
            .onEach { pids: Set<String> -> PreferenceHelper.dataStore().pushNewStoriesPids(pids) }
        // Errors in the stream are only logged.
        flow.catch { ex -> AppLogger.logError("StoryNotificationHandle", "init", ex) }.launchIn(GlobalScope)
    }

    private companion object {
        const val DEBOUNCE_WINDOW = 200L
    }
}
