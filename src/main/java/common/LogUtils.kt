package common

import android.util.Log

/** Error log lines through android.util.Log. */
object LogUtils {
    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }

    /** An info line: the message followed by its value. */
    @JvmStatic
    fun logInfo(message: String, value: String?, tag: String) {
        Log.i(tag, message + value)
    }

    @JvmStatic
    fun log(message: CharSequence, value: String?, tag: String) = logInfo(message.toString(), value, tag)
}
