/*
 * Logs that the one-shot general timer fired.
 */
package com.sysabex.biputil.ui.util.rxjava.extension

import com.sysabex.bip.logger.AppLogger
import java.util.concurrent.TimeUnit

/** Genel timeout logu. */
internal class GeneralTimeoutLogger(
    private val tag: String,
    private val generalTimeout: Long,
    private val timeUnit: TimeUnit,
) : (Any) -> Unit {
    /**
     * The item is ignored; the message uses only the configured timeout and unit.
     */
    override fun invoke(item: Any) {
        AppLogger.debug(
            tag,
            "General timeout triggered after $generalTimeout $timeUnit",
        )
    }
}
