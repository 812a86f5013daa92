package com.sysabex.bip.logger

/** The log of the call screens (the app's log, android.util.Log). */
object CallLog {
    @JvmStatic
    fun log(tag: String, message: String) = AppLogger.log(tag, message)
}
