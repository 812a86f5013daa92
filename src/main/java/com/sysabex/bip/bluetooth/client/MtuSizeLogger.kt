/*
 * Success callback that logs the received integer at debug level under an "MTU size" label; a null
 * value logs as "null".
 */
package com.sysabex.bip.bluetooth.client

import com.sysabex.bip.logger.AppLogger

internal object MtuSizeLogger : (Int?) -> Unit {
    override fun invoke(integer: Int?) {
        AppLogger.debug(
            AppLogger.LOG_LEVEL, "BipBLEClientsManager",
            "MTU size: $integer"
        )
    }
}
