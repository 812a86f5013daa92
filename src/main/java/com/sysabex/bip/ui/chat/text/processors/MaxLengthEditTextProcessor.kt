package com.sysabex.bip.ui.chat.text.processors

import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.Spanned

/** Told when the chat's field reaches its limit (of characters or emoji), with the limit. */
interface LengthLimitCallback {
    fun onLengthLimitReached(limit: Int) {}

    fun onEmojiLimitReached(limit: Int) {}
}

/** Keeps the field's text at [value] characters at most; input past it is cut and the callback is told. */
class MaxLengthEditTextProcessor(@JvmField val value: Int, @JvmField val callback: LengthLimitCallback) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val room = value - (dest.length - (dend - dstart))
        if (room >= end - start) return null
        Handler(Looper.getMainLooper()).post(ActionableLengthFilterAction(this))
        return if (room <= 0) "" else source.subSequence(start, start + room)
    }
}
