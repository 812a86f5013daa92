/*
 * Collects text in one SpannableStringBuilder. Each appendClickable call adds a part and covers
 * exactly that range with a ClickableSpan that forwards taps to the given OnClick and paints the
 * part, without underline, in the theme attribute's colour.
 */
package o

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** Builds a text with tappable parts, each drawn in a theme colour attribute's colour. */
class ClickableSpanBuilder(@Suppress("UNUSED_PARAMETER") flags: Byte) {

    fun interface OnClick {
        fun onClick(view: View)
    }

    private val text = SpannableStringBuilder()

    fun appendClickable(part: String, colorAttr: Int, onClick: OnClick): ClickableSpanBuilder {
        // start is taken before the append so the span covers only the new part;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later out of it.
        val start = text.length
        text.append(part)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick.onClick(widget)

            override fun updateDrawState(ds: TextPaint) {
                // The colour is resolved each time the span is drawn, not once when it is added.
                ds.color = ThemeColorResolver.resolve(colorAttr)
                ds.isUnderlineText = false
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * Returns the builder itself, so parts appended afterwards also show in text already handed
     * out.
     */
    fun build(): CharSequence = text
}
