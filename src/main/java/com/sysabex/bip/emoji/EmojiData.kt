package com.sysabex.bip.emoji

import com.sysabex.bip.R
import com.sysabex.bip.ui.chat.EmojiPanelPresenter
import common.EmojiCategory

/** The emoji the media editor offers: the recently used ones first, then the emoji panel's set. */
object EmojiData {
    /** The emoji used last, newest first (at most [MAX]). */
    class Recent {
        val list: MutableList<String> = ArrayList()

        fun add(emoji: String) {
            list.remove(emoji)
            list.add(0, emoji)
            while (list.size > MAX) list.removeAt(list.size - 1)
        }
    }

    const val MAX = 32

    @JvmField
    val recent = Recent()

    @JvmField
    val CATEGORIES: Array<EmojiCategory> = arrayOf(
        EmojiCategory(R.drawable.ic_emoji_category_recent, arrayOf()),
        EmojiCategory(R.drawable.ic_emoji_category_smileys, EmojiPanelPresenter.EMOJI.map { String(Character.toChars(it)) }.toTypedArray()),
    )
}
