/*
 * Logs each received item with the given tag.
 */
package com.sysabex.biputil.ui.util.rxjava.extension

import com.sysabex.bip.logger.AppLogger

/** Event alındı logu. */
internal class TimeoutTagLogger(private val tag: String) : (Any) -> Unit {
    override fun invoke(event: Any) {
        AppLogger.debug(tag, "Received item: $event")
    }
}
