package com.sysabex.bip.theme.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.graphics.Typeface
import com.sysabex.bip.theme.ThemeManager
import common.TextSpanSpec
import common.ThemedSpan

/** Builds a text with theme-coloured parts: spans are kept as specs and made into ThemedSpans by build(). */
open class SpannableTextBuilder(private val flags: Int) {
    var text: StringBuilder = StringBuilder()
    val spans: MutableList<TextSpanSpec> = ArrayList()
    private val bold = ArrayList<IntArray>()

    fun appendColored(part: CharSequence, colorAttr: Int, clickListener: android.view.View.OnClickListener?) {
        val start = text.length
        text.append(part)
        spans.add(TextSpanSpec(start, text.length, colorAttr, part.toString(), 0).also { it.clickListener = clickListener })
    }

    /** A plain part. */
    fun append(part: CharSequence): SpannableTextBuilder {
        text.append(part)
        return this
    }

    /** A theme-coloured part that [action] answers a tap on. */
    fun appendClickableText(part: CharSequence, colorAttr: Int, action: android.view.View.OnClickListener) =
        appendColored(part, colorAttr, action)

    /** The same, from a string resource. */
    fun appendClickableRes(textRes: Int, colorAttr: Int, action: android.view.View.OnClickListener) =
        appendColored(com.sysabex.bip.AppContextHolder.context.getString(textRes), colorAttr, action)

    fun findSpan(start: Int, end: Int): TextSpanSpec? = spans.firstOrNull { it.start == start && it.end == end }

    /** The range is set in bold. */
    fun markRange(start: Int, end: Int) {
        bold.add(intArrayOf(start, end))
    }

    fun build(): CharSequence? {
        val out = SpannableStringBuilder(text)
        val theme = ThemeManager.getCurrentTheme()
        for (spec in spans) {
            out.setSpan(ThemedSpan(spec.colorAttr, theme.getColor(spec.colorAttr)), spec.start, spec.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val listener = spec.clickListener
            if (listener != null) {
                out.setSpan(object : android.text.style.ClickableSpan() {
                    override fun onClick(widget: android.view.View) = listener.onClick(widget)
                    override fun updateDrawState(ds: android.text.TextPaint) {}
                }, spec.start, spec.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        for (range in bold) out.setSpan(StyleSpan(Typeface.BOLD), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return out
    }

    companion object {
        @JvmStatic
        fun substring(start: Int, end: Int, text: CharSequence): String = text.subSequence(start, end).toString()
    }
}

/** The same builder under the name the transfer's SMS code page uses. */
class SpanTextBuilder(flags: Int) : SpannableTextBuilder(flags)
