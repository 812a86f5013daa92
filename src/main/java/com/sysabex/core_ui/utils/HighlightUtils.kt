package com.sysabex.core_ui.utils

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/** Marks the searched words in a row's text. */
object HighlightUtils {
    private val HIGHLIGHT = Color.parseColor("#FF1E88E5")

    /** [text] with each of [constraints] that is text (case-insensitive) coloured where it occurs. */
    @JvmStatic
    fun highlight(constraints: List<*>, text: String): CharSequence {
        val spannable = SpannableString(text)
        for (constraint in constraints) {
            val word = (constraint as? CharSequence)?.toString() ?: continue
            if (word.isEmpty()) continue
            var start = text.indexOf(word, ignoreCase = true)
            while (start >= 0) {
                spannable.setSpan(ForegroundColorSpan(HIGHLIGHT), start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = text.indexOf(word, start + word.length, ignoreCase = true)
            }
        }
        return spannable
    }
}
