package com.sysabex.biputil

import android.content.Context
import com.google.gson.Gson

/** Reads the app's resources for code that holds no view: strings, plurals, and resources named "@type/name". */
open class ResourcesResolver(val context: Context) {

    val gson: Gson by lazy { Gson() }

    /** Where the resolver's reads and writes run (the io threads). */
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher get() = kotlinx.coroutines.Dispatchers.IO

    /** The resolver that reads the device's content providers. */
    val contentResolver: android.content.ContentResolver get() = context.contentResolver

    fun getString(resId: Int): String = context.getString(resId)

    fun getString(resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    /** The string [id] with [args] put in. */
    fun getFormattedString(id: Int, vararg args: Any?): String = context.getString(id, *args)

    /** Without [args] the quantity itself fills the text's number ("%d photos"). */
    fun getQuantityString(resId: Int, quantity: Int, vararg args: Any?): String =
        if (args.isEmpty()) context.resources.getQuantityString(resId, quantity, quantity)
        else context.resources.getQuantityString(resId, quantity, *args)

    /** The id of the resource a reference such as "@raw/themes" names, or 0 when there is none. */
    fun resolve(reference: String?): Int {
        if (reference.isNullOrEmpty() || !reference.startsWith("@")) return 0
        val slash = reference.indexOf('/')
        if (slash < 0) return 0
        val type = reference.substring(1, slash)
        val name = reference.substring(slash + 1)
        return context.resources.getIdentifier(name, type, context.packageName)
    }
}
