/*
 * Returns text with every case-insensitive occurrence of each keyword's string form set bold; a
 * null or empty text gives an empty plain string, and empty keywords are skipped.
 */
package com.sysabex.core_ui.utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/** Marks the search words in a text (bold, case ignored). */
object TextHighlighter {
    @JvmStatic
    fun highlight(keywords: List<*>, text: String?): CharSequence {
        if (text.isNullOrEmpty()) return ""
        val spannable = SpannableString(text)
        for (keyword in keywords.map { it.toString() }) {
            if (keyword.isEmpty()) continue
            var start = text.indexOf(keyword, ignoreCase = true)
            while (start >= 0) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The search resumes after the match, so matches of one keyword never overlap:
                // "aa" in "aaa" bolds only 0 to 2.
                start = text.indexOf(keyword, start + keyword.length, ignoreCase = true)
            }
        }
        return spannable
    }
}
