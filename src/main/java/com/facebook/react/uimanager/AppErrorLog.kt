package com.facebook.react.uimanager

import common.Logger

/** Logs an error under [tag]: the message begun in [message], ended with [detail]. */
object AppErrorLog {
    @JvmStatic
    fun error(message: StringBuilder, detail: String?, tag: String, error: Throwable) {
        Logger.e(tag, message.append(detail).toString(), error)
    }
}
