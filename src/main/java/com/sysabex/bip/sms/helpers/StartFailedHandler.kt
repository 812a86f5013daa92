package com.sysabex.bip.sms.helpers

import com.sysabex.bip.logger.AppLogger

/**
 * Handler function for start operation failure.
 */
internal val StartFailedHandler: (Throwable) -> Unit = { error ->
    AppLogger.error("SmsDataHelper", "start", error)
}
