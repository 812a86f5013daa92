/*
 * Looks up a string resource through the given context.
 */
package common

import android.content.Context

object ResourceUtils {
    @JvmStatic
    fun getString(resId: Int, context: Context): String = context.getString(resId)
}
