package com.sysabex.bip.stickers.data

import com.sysabex.bip.stickers.search.pack.ParticleLayout

/** A sticker sheet: its rows and fields hand the user's actions to it. */
interface StickerDialogListener {
    fun onAction(action: ParticleLayout)

    fun onPageSelected(position: Int)
}
