/*
 * Builds one EmojiPackItem per category in Emojis.emojiCategories order; a category with null or
 * empty emojis gets the current recent emojis instead.
 */
package com.sysabex.bip.emoji

internal class EmojiProviderEmojiPackItems2 : () -> List<EmojiPackItem> {
    override fun invoke(): List<EmojiPackItem> =
        Emojis.emojiCategories.map { category ->
            EmojiPackItem(
                category = category,
                emojiList = if (category.emojis.isNullOrEmpty())
                    Emojis.recentEmojiStore.recentEmojis.toList()
                else category.emojis.toList()
            )
        }
}
