package com.sysabex.bip.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText

/** A text field whose text shrinks (down to a third of its size) so that its longest word fits on one line. */
class ResizeOnLongestWordEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {
    private val fullSize = textSize

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        @Suppress("SENSELESS_COMPARISON")
        if (fullSize == null || width == 0) return
        val longest = text?.split(Regex("\\s+"))?.maxByOrNull { it.length } ?: return
        val room = (width - paddingLeft - paddingRight).toFloat()
        var size = fullSize
        paint.textSize = size
        while (size > fullSize / 3 && paint.measureText(longest) > room) {
            size -= 1f
            paint.textSize = size
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
