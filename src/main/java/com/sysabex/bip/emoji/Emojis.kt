package com.sysabex.bip.emoji

/** What the emoji keys know of emoji text. */
object Emojis {
    /** The five skin-tone modifiers (U+1F3FB..U+1F3FF), lightest first. */
    @JvmField
    val SKIN_TONES: List<String> = (0x1F3FB..0x1F3FF).map { String(Character.toChars(it)) }

    /** The emoji with its skin-tone modifiers taken out, so every tone of one emoji gives the same text. */
    @JvmStatic
    fun removeSkinTone(emoji: String): String = SKIN_TONES.fold(emoji) { text, tone -> text.replace(tone, "") }

    /** The emoji keys' tabs. */
    val emojiCategories: List<EmojiCategory> get() = EmojiCategories.categories.toList()

    val recentEmojiStore = RecentEmojiStore()
}
