/*
 * Logs each Throwable passed in through AppLogger, under the BipRxTimer tag.
 */
package com.sysabex.biputil

import com.sysabex.bip.logger.AppLogger

internal object RxTimerErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.error("BipRxTimer", "RxTimer issue: ", e)
    }
}
