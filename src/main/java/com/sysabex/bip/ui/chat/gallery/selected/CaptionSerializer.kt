package com.sysabex.bip.ui.chat.gallery.selected

import android.content.Context

/** Captions from typed text, and their fixed (not editable) copies. */
object CaptionSerializer {
    fun from(sequence: CharSequence?): MediaCaption = MediaCaption(sequence?.toString() ?: "")

    fun getImmutable(context: Context, caption: MediaCaption?): MediaCaption? = caption?.copy(mutable = false)
}
