package com.sysabex.bip

import android.annotation.SuppressLint
import android.content.Context

/**
 * Holds the application context for code that has no Context of its own. The application sets it as it
 * starts ([init]); until then it is taken from the running process's Application.
 */
@SuppressLint("StaticFieldLeak")
object AppContextHolder {

    @Volatile
    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    val context: Context
        @JvmName("contextValue") get() = appContext ?: currentApplication().also { appContext = it }

    /** [context], under the getter name its Java and Kotlin callers call. */
    @JvmStatic
    fun getContext(): Context = context

    @JvmStatic
    fun context(): Context = context

    @JvmStatic
    fun get(): Context = context

    @JvmStatic
    fun a(): Context = context

    private fun currentApplication(): Context {
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null)
        return app as? Context ?: throw IllegalStateException("AppContextHolder used before the application started")
    }
}
