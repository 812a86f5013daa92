/*
 * Logs a finished ping's output after trimming every leading and trailing character at or below
 * space, which covers whitespace and control characters.
 */
package com.sysabex.bip.voip.managers.base.helpers

import com.sysabex.bip.logger.AppLogger

internal typealias PingFinishedLogger = (String) -> Unit

internal val pingResultLogger: PingFinishedLogger = {
    AppLogger.info(
        "LinphoneStateHelper",
        "checkNeedToPing -> finished pinging : ${it.trim { char -> char <= ' ' }}"
    )
}
