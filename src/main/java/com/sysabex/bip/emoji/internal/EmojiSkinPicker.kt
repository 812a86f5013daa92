package com.sysabex.bip.emoji.internal

import com.sysabex.bip.emoji.Emojis

/**
 * The row of one emoji's skin tones: position 0 is the emoji without a tone, 1 to 5 the five tones; picking one hands
 * that variant to [onPicked].
 */
internal class EmojiSkinPicker(emoji: String, private val onPicked: (String) -> Unit) {
    private val baseEmoji = Emojis.removeSkinTone(emoji)

    fun selectSkinTone(position: Int) {
        onPicked(if (position == 0) baseEmoji else baseEmoji + Emojis.SKIN_TONES[position - 1])
    }
}
