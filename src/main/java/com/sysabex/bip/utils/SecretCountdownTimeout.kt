/*
 * Checks whether a pair's countdown has expired by the current time.
 */
package com.sysabex.bip.utils

import java.util.concurrent.TimeUnit
import com.sysabex.secretchat.logic.module.SecretChatModule
import com.sysabex.biputil.TimeUtils

internal class SecretCountdownTimeout(
    private val secretChatModule: SecretChatModule?
): (Pair<String,Long>) -> Boolean {
    override fun invoke(it: Pair<String, Long>): Boolean {
        val countDownTimerTimeNow = TimeUtils.now()
        // The pair's time is in seconds and converted to milliseconds, so 30 becomes 30000.
        val expiredTimer = TimeUnit.SECONDS.toMillis(it.second)
        // Returns false when no secret chat module is given.
        return secretChatModule?.isExpired(it.first, countDownTimerTimeNow, expiredTimer) ?: false
    }
}
