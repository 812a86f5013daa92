package com.sysabex.bip.ui.chat.text

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.sysabex.bip.ui.chat.text.model.Mention
import com.sysabex.bip.ui.chat.text.model.TextData
import com.sysabex.bip.ui.chat.text.model.TextStyle

/** A message text with its formatting (TextData) laid on as spans, in the colour of the view that shows it. */
object MessageTextFormatter {

    /**
     * Each style range (its flags are Typeface's BOLD/ITALIC bits) becomes a StyleSpan; a range outside the
     * text is cut to it. Each mention's "@name" in the text is bold in [textColor]. No data gives the plain text.
     */
    @JvmStatic
    fun format(context: Context, text: String, textData: TextData?, textColor: Int): CharSequence {
        val spannable = SpannableStringBuilder(text)
        if (textData == null) return spannable
        for (style in textData.styles.filterIsInstance<TextStyle>()) {
            val start = style.startPosition.coerceIn(0, text.length)
            val end = style.endPosition.coerceIn(start, text.length)
            val typeface = style.flags and (Typeface.BOLD or Typeface.ITALIC)
            if (end > start && typeface != Typeface.NORMAL) {
                spannable.setSpan(StyleSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        for (mention in textData.mentions.filterIsInstance<Mention>()) {
            val tag = "@" + mention.name
            var at = text.indexOf(tag)
            while (at >= 0) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), at, at + tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(textColor), at, at + tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                at = text.indexOf(tag, at + tag.length)
            }
        }
        return spannable
    }
}
