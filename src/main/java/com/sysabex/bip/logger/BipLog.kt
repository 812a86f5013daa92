package com.sysabex.bip.logger

/** The app log under the name the story screens use. */
object BipLog {
    fun d(tag: String, message: String) = AppLogger.d(tag, message)
}
