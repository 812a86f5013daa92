package com.huawei.hms.maps

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sysabex.bip.logger.AppLogger

/** Obfuscated name of the list rows' layout inflation. */
object a_2 {
    /** Logs a labelled flag. */
    @JvmStatic
    fun E(label: String, value: Boolean, tag: String) = AppLogger.debug(tag, label + value)

    /** Inflates the layout for a row of the parent list (the message names the call for errors). */
    @JvmStatic
    fun k(parent: ViewGroup, layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean, message: String): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, root, attachToRoot)

    /** Logs message + value as an error under the tag, with the cause. */
    @JvmStatic
    fun C(message: String, value: String?, tag: String, error: Throwable) {
        AppLogger.error(tag, message + value, error)
    }

    /** Inflates a row layout against its parent without attaching it (the name is the parameter checked). */
    @JvmStatic
    fun l(parent: ViewGroup, name: String, layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, root, attachToRoot)

    /** The parent's LayoutInflater (the name is the parameter checked). */
    @JvmStatic
    fun j(parent: ViewGroup, name: String): LayoutInflater = LayoutInflater.from(parent.context)

    /** The application graph of the app the context belongs to. */
    @JvmStatic
    fun n(context: android.content.Context): Any =
        (context.applicationContext as com.sysabex.bip.BipApplication).appComponent

    /** Stores a number in the app's preference store (the backup's completed-upload records). */
    @JvmStatic
    fun M(store: o.PreferenceStore, key: String, value: Long) = store.put(key, value, false, true)
}
