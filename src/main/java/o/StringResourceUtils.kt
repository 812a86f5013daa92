package o

import android.content.Context

/** A formatted string resource. */
object StringResourceUtils {
    @JvmStatic
    fun getString(context: Context?, resId: Int, vararg args: Any?): String = (context ?: com.sysabex.bip.AppContextHolder.context).getString(resId, *args)

    @JvmStatic
    fun getFormattedString(context: Context?, resId: Int, vararg args: Any?): String = getString(context, resId, *args)

    @JvmStatic
    fun getFormatted(context: Context?, resId: Int, vararg args: Any?): String = getString(context, resId, *args)

    @JvmStatic
    fun format(context: Context?, resId: Int, vararg args: Any?): String = getString(context, resId, *args)

    /** The string resource's text (the SMS list's form). */
    @JvmStatic
    fun resolve(resId: Int, context: Context): String = context.getString(resId)

    /** [text] cut to [max] characters, "…" marking a cut. */
    @JvmStatic
    fun limit(max: Int, text: String): String = if (text.length <= max) text else text.take(max) + "\u2026"

    @JvmStatic
    fun isNullOrEmpty(text: String?): Boolean = text.isNullOrEmpty()

    /** A format text filled with the values (the text as it is when there is none). */
    fun format(format: String?, vararg args: Any?): String = String.format(format ?: "", *args)
}
