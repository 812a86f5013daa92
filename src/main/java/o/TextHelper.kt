package o

import android.content.Context

/** App strings as the status tab reads them. */
object TextHelper {
    @JvmStatic
    fun getString(context: Context, resId: Int): String = context.getString(resId)
}
