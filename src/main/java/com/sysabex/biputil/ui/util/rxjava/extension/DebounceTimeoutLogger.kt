/*
 * Logs that the debounce timer fired after its quiet gap.
 */
package com.sysabex.biputil.ui.util.rxjava.extension

import com.sysabex.bip.logger.AppLogger
import java.util.concurrent.TimeUnit

/** Debounce timeout logu. */
internal class DebounceTimeoutLogger(
    private val tag: String,
    private val timeoutAfterLast: Long,
    private val timeUnit: TimeUnit,
) : (Any) -> Unit {
    /**
     * The item is ignored; the message uses only the configured gap and unit.
     */
    override fun invoke(item: Any) {
        AppLogger.debug(
            tag,
            "Timeout after last item of $timeoutAfterLast $timeUnit reached",
        )
    }
}
