/*
 * Groups slow-send measurements in preferences and reports them in batches. Each input whose time
 * difference exceeds the configured threshold updates a stored running average and counter. When
 * the counter reaches the configured limit, one MessagePending analytics event is logged with the
 * average and the latest input's pid, chat type and message type, and then both stored values are
 * reset.
 */
package com.sysabex.bip.ui.chat.adapter.helper

import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.BipApplication
import com.sysabex.bip.config.impl.AppConfigImpl
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.biputil.PreferenceHelper

internal object PendingEventReporter :
    (Pair<String, Triple<Long, String, String>>) -> Unit {
    override fun invoke(pair: Pair<String, Triple<Long, String, String>>) {
        val pid = pair.first
        val (timeDiff, chatType, messageType) = pair.second
        val appConfig = dagger.internal.DoubleCheck.lazy(
            (com.huawei.hms.maps.a_2.n(BipApplication.instance) as AppComponent4).appConfigProvider
        ).get() as AppConfigImpl
        // Inputs at or below the threshold are ignored completely and are not counted.
        if (timeDiff > appConfig.settings().messagePendingThreshold) {
            val countKey = PreferenceHelper.getInt("MESSAGE_PENDING_COUNT", 0)
            val newCountKey = countKey + 1
            var avgTime = PreferenceHelper.getLong("MESSAGE_PENDING_AVG_TIME", 0L)
            // This updates the mean step by step. For example, a count of 2, an average of 300 and
            // a diff of 600 give (600 + 600) / 3 = 400. Long division truncates any remainder.
            avgTime = (avgTime * countKey + timeDiff) / newCountKey
            PreferenceHelper.putLong("MESSAGE_PENDING_AVG_TIME", avgTime)
            // With a limit of 1 or less, every input that passes the threshold is reported
            // straight away.
            if (newCountKey >= appConfig.settings().messagePendingCountLimit) {
                AnalyticsTracker.logEvent(
                    AppContextHolder.context(),
                    "MessagePending",
                    "Timediff" to avgTime,
                    "Pid" to pid,
                    "ChatType" to chatType,
                    "MessageType" to messageType
                )
                // After a report the counter and the average both go back to zero, so the next
                // batch starts fresh.
                PreferenceHelper.putInt("MESSAGE_PENDING_COUNT", 0)
                PreferenceHelper.putLong("MESSAGE_PENDING_AVG_TIME", 0L)
            } else {
                // Below the limit, only the counter is saved, because the new average was already
                // stored above.
                PreferenceHelper.putInt("MESSAGE_PENDING_COUNT", newCountKey)
            }
        }
    }
}
