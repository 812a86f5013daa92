package com.sysabex.biputil

/** What screen readers say for the app's views. */
object AccessibilityUtils {
    /** A row's description: its plain text (no highlighting spans). */
    @JvmStatic
    fun describe(text: CharSequence?): String = text?.toString().orEmpty()
}
