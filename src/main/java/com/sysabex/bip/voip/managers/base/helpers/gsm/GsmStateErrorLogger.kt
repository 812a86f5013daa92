/*
 * Logs errors from GSM state handling, passing the Throwable to the logger together with a fixed
 * message.
 */
package com.sysabex.bip.voip.managers.base.helpers.gsm

import com.sysabex.bip.logger.AppLogger

internal typealias GsmStateErrorLogger = (Throwable) -> Unit

internal val gsmStateErrorLogger: GsmStateErrorLogger = {
    AppLogger.error(
        "GsmStateVoipHelper",
        "handleGsmStateChange error",
        it
    )
}
