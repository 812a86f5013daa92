package com.sysabex.bip.ui.chat.adapter

/** The side of one square cell of a grouped media message's grid, in pixels. */
object GroupImageSize {
    @JvmField
    val SIZE: Int = zen.ViewUtils.dpToPx(120f)
}
