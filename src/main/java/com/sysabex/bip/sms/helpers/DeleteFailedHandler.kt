package com.sysabex.bip.sms.helpers

import com.sysabex.bip.logger.AppLogger

/**
 * Handler function for delete operation failure.
 */
internal val DeleteFailedHandler: (Throwable) -> Unit = { error ->
    AppLogger.error("SmsDataHelper", "delete", error)
}
