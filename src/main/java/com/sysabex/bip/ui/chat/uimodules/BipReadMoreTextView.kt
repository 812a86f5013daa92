package com.sysabex.bip.ui.chat.uimodules

import android.content.Context
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.sysabex.bip.R
import o.ReadMoreSpan

/**
 * A caption cut to [setShowTextLinesLimit] lines with a "read more" end (page 0); the whole caption is page 1. The
 * end is a [ReadMoreSpan]: with clicks on, a tap on it shows the whole caption.
 */
class BipReadMoreTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var fullText: CharSequence = ""
    private var lineLimit = Int.MAX_VALUE
    private var readMoreBold = false
    private var readMoreClickEnabled = true
    private var showingPage = false
    private var pageIndex = 0

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (!showingPage) fullText = text ?: ""
        super.setText(text, type)
    }

    fun setShowTextLinesLimit(lines: Int) {
        lineLimit = lines
    }

    fun setReadMoreBold(bold: Boolean) {
        readMoreBold = bold
    }

    fun setReadMoreClickEnabled(enabled: Boolean) {
        readMoreClickEnabled = enabled
        movementMethod = if (enabled) LinkMovementMethod.getInstance() else null
    }

    /** The page shown: 0 the cut caption, 1 the whole caption. */
    fun getReadMorePageIndex(): Int = pageIndex

    /** Cuts the caption to its line limit (back to page 0). */
    fun applyLineLimit() = showPage(0)

    /** Shows the whole caption (the next page). */
    fun showHighlight() = showPage(pageIndex + 1)

    fun showPage(page: Int) {
        val cut = if (page == 0) cutToLimit() else null
        pageIndex = if (page > 0) 1 else 0
        showingPage = true
        super.setText(cut ?: fullText, BufferType.SPANNABLE)
        showingPage = false
    }

    /** The caption's first lines and the "read more" end, or null when it fits its limit. */
    private fun cutToLimit(): CharSequence? {
        val width = (if (maxWidth in 1 until Int.MAX_VALUE) maxWidth else resources.displayMetrics.widthPixels) -
            paddingLeft - paddingRight
        if (lineLimit == Int.MAX_VALUE || width <= 0) return null
        val layout = StaticLayout.Builder.obtain(fullText, 0, fullText.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL).build()
        if (layout.lineCount <= lineLimit) return null
        val end = layout.getLineEnd(lineLimit - 1)
        val more = context.getString(R.string.read_more)
        return SpannableStringBuilder(fullText.subSequence(0, end).trimEnd()).append("\u2026 ").apply {
            val start = length
            append(more)
            setSpan(ReadMoreSpan(readMoreBold) { if (readMoreClickEnabled) showHighlight() }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
