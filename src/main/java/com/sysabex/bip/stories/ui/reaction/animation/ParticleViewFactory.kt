/*
 * Creates an EmojiTextView that shows one emoji string at a set size.
 */
package com.sysabex.bip.stories.ui.reaction.animation

import android.content.Context
import android.util.TypedValue
import com.sysabex.bip.emoji.view.EmojiTextView

fun particleView(context: Context, particleTextSize: Float, emoji: String): EmojiTextView =
    EmojiTextView(context).apply {
        // The size is in scaled pixels, so it follows the user's font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, particleTextSize)
        text = emoji
    }
