/*
 * Matches an emoji when removing its skin tone yields emojiWithoutSkin, so every tone variant
 * matches.
 */
package com.sysabex.bip.emoji.internal

import com.sysabex.bip.emoji.Emojis

internal class EmojiRecentsAddEmoji1(private val emojiWithoutSkin: String) : (String) -> Boolean {
    override fun invoke(nextEmoji: String): Boolean =
        Emojis.removeSkinTone(nextEmoji) == emojiWithoutSkin
}
