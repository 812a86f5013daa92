package com.sysabex.bip.sms.helpers

import com.sysabex.bip.logger.AppLogger

/**
 * Handler function for insert operation failure.
 */
internal val InsertFailedHandler: (Throwable) -> Unit = { error ->
    AppLogger.error("SmsDataHelper", "insert", error)
}
