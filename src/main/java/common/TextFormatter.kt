package common

import android.content.Context

/** Formats the texts of a screen in its context's locale (the status screens get one from their module). */
class TextFormatter(val context: Context) {
    companion object {
        /** The text with its first letter in upper case (the device's locale). */
        @JvmStatic
        fun capitalize(text: String): String = text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(java.util.Locale.getDefault()) else it.toString() }
    }
}
