package com.sysabex.bip.stories.data

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.c
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.AppDispatchers
import com.sysabex.biputil.PreferenceHelper
import kotlinx.coroutines.flow.k0
import kotlinx.coroutines.flow.w

/** Persists the set of pids with new stories. */
class NotificationPidsSync(
    private val handler: StoryNotificationHandler,
    private val appCoroutineDispatchers: AppDispatchers,
) {
    /**
     * Every pid set that reaches the collector is written to the data store on the io dispatcher,
     * replacing what was pushed before.
     */
    suspend fun sync() {
        val flow = c.o0(
            c.K(w.k(c.D(handler.pidsFlow, 1), DEBOUNCE_WINDOW), appCoroutineDispatchers.io),
        ) { pids: Set<String> -> PreferenceHelper.dataStore().pushNewStoriesPids(pids) }
        // Errors in the stream are only logged.
        c.u(k0(flow) { ex -> AppLogger.logError("StoryNotificationHandle", "init", ex) })
    }

    private companion object {
        const val DEBOUNCE_WINDOW = 200L
    }
}
