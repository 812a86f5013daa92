package common

import android.content.Context

/** A string resource read from the context given. */
object ContextResources {
    @JvmStatic
    fun getString(resId: Int, context: Context): String = context.getString(resId)
}
