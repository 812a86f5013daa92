package common

import android.util.Log

/** Error log lines through android.util.Log. */
object LogUtils {
    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }

    /** An info line: [label] and [value], under [tag]. */
    @JvmStatic
    fun logInfo(label: String, value: String?, tag: String) {
        android.util.Log.i(tag, label + value)
    }
}
