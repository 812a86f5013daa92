package com.facebook.react.uimanager

import common.Logger

/** Logs an error under [tag]: the message begun in [message], ended with [detail] (obfuscated name as the helpers call it). */
object s0 {
    @JvmStatic
    fun w(message: StringBuilder, detail: String?, tag: String, error: Throwable) {
        Logger.e(tag, message.append(detail).toString(), error)
    }
}
