package com.huawei.hms.maps

import com.sysabex.bip.logger.AppLogger

/** The app's log, graph and preference helpers under a library package name. */
object a_2 {
    /** Logs a labelled flag. */
    @JvmStatic
    fun E(label: String, value: Boolean, tag: String) = AppLogger.debug(tag, label + value)

    /** Logs message + value as an error under the tag, with the cause. */
    @JvmStatic
    fun C(message: String, value: String?, tag: String, error: Throwable) {
        AppLogger.error(tag, message + value, error)
    }

    /** The application graph of the app the context belongs to. */
    @JvmStatic
    fun n(context: android.content.Context): Any =
        (context.applicationContext as com.sysabex.bip.BipApplication).appComponent

    /** Stores a number in the app's preference store (the backup's completed-upload records). */
    @JvmStatic
    fun M(store: o.PreferenceStore, key: String, value: Long) = store.put(key, value, false, true)
}
