package com.sysabex.core_ui.utils

/** The search words marked in a found text (no words: the text as it is). */
object SearchHighlightHelper {
    @JvmStatic
    fun highlight(terms: List<String>?, text: String): CharSequence = TextHighlighter.highlight(terms.orEmpty(), text)
}
