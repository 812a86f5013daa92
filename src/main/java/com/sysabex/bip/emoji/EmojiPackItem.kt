package com.sysabex.bip.emoji

/** A tab of the emoji keys with the emoji it shows. */
data class EmojiPackItem(val category: EmojiCategory, val emojiList: List<String>)
