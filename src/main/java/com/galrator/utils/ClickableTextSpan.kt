package com.galrator.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** A tappable phrase: a tap goes to the text view's own click listener; [underline] draws it underlined. */
open class ClickableTextSpan(var underline: Boolean = false) : ClickableSpan() {
    override fun onClick(widget: View) {
        widget.performClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = underline
    }
}
