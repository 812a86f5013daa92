package com.facebook.react.uimanager

import android.content.Context
import android.content.Intent
import common.Logger

/** Logs an error under [tag]: the message begun in [message], ended with [detail] (obfuscated name as the helpers call it). */
object s0 {
    @JvmStatic
    fun w(message: StringBuilder, detail: String?, tag: String, error: Throwable) {
        Logger.e(tag, message.append(detail).toString(), error)
    }

    /** An intent for the screen [target], carrying [value] under [key] (obfuscated name as the call-history options call it). */
    @JvmStatic
    fun f(context: Context, target: Class<*>, key: String, value: String?): Intent = Intent(context, target).putExtra(key, value)
}
