/*
 * Image view whose accessibility content description is set to the sticker tab string when it is
 * created.
 */
package com.sysabex.bip.stickers.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.sysabex.bip.R

class StickerImageView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {

    init {
        contentDescription = getContext().getString(R.string.tabSticker)
    }
}
