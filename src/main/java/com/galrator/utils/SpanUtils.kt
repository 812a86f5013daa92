package com.galrator.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat

object SpanUtils {
    /**
     * Marks phrases of the text view's text: for each (phrase, span, coloured phrase) the span covers the phrase's
     * first place in the text and [colorRes] the coloured phrase's (none: not coloured); [underline] underlines the spans. A phrase
     * that is not in the text is skipped.
     */
    fun setClickableText(
        textView: TextView,
        links: Array<Triple<String, ClickableTextSpan, String>>,
        context: Context,
        colorRes: Int?,
        underline: Boolean
    ) {
        val text = SpannableString(textView.text)
        for ((phrase, span, colored) in links) {
            val start = text.indexOf(phrase)
            if (start >= 0) {
                span.underline = underline
                text.setSpan(span, start, start + phrase.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val colorStart = text.indexOf(colored)
            if (colorStart >= 0 && colorRes != null) {
                text.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                    colorStart, colorStart + colored.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        textView.text = text
    }
}
