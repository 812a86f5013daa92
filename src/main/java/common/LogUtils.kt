package common

import android.util.Log

/** Log lines of the app's screens, written through android.util.Log. */
object LogUtils {
    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }
}
