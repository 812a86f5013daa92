package com.sysabex.bip.emoji

import com.sysabex.bip.ui.chat.EmojiPanelPresenter

/** The emoji keys' tabs: the recents first, then the panel's emoji. */
object EmojiCategories {
    @JvmField
    val categories: Array<EmojiCategory> = arrayOf(
        EmojiCategory(null),
        EmojiCategory(EmojiPanelPresenter.EMOJI.map { String(Character.toChars(it)) }),
    )
}
