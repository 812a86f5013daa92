package shared

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/** Styled texts of the card step (a coloured, bold, underlined phrase). */
object SpanUtils {
    @JvmStatic
    fun createColoredText(color: Int, text: String): SpannableString =
        applySpan(SpannableString(text), ForegroundColorSpan(color))

    /** The text in bold. */
    @JvmStatic
    fun applyForegroundSpan(text: SpannableString): SpannableString = applySpan(text, StyleSpan(android.graphics.Typeface.BOLD))

    @JvmStatic
    fun applySpan(text: SpannableString, span: Any): SpannableString =
        text.apply { setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
}
