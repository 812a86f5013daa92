package com.sysabex.bip.ui.chat.text.processors

import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.Spanned

/** Keeps the field at [value] emoji at most (an emoji: a character outside the basic plane, or a symbol); more is cut. */
class MaxEmojiEditTextProcessor(@JvmField val value: Int, @JvmField val callback: LengthLimitCallback) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = countEmoji(dest.subSequence(0, dstart)) + countEmoji(dest.subSequence(dend, dest.length))
        val added = countEmoji(source.subSequence(start, end))
        if (kept + added <= value) return null
        Handler(Looper.getMainLooper()).post(MaxEmojiEditTextProcessorAction(this))
        return ""
    }

    companion object {
        fun countEmoji(text: CharSequence): Int = text.codePoints().filter { cp ->
            Character.isSupplementaryCodePoint(cp) || Character.getType(cp) == Character.OTHER_SYMBOL.toInt()
        }.count().toInt()
    }
}
