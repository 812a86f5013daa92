package com.sysabex.bip.emoji.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import kotlin.math.max
import kotlin.math.min

/** A text field that takes emoji picked from the emoji panel: each one goes in at the cursor, over any selection. */
open class EmojiEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    fun insertEmoji(emoji: String?) {
        if (emoji.isNullOrEmpty()) return
        val editable = text ?: return
        val start = max(selectionStart, 0)
        val end = max(selectionEnd, 0)
        editable.replace(min(start, end), max(start, end), emoji)
    }
}
