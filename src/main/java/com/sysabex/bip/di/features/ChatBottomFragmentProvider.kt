/*
 * Acts as an Int-to-fragment function that creates a chat bottom panel in text-input emoji mode.
 */
package com.sysabex.bip.di.features

import com.sysabex.bip.emoji.EmojiFragment
import com.sysabex.bip.ui.chat.ChatBottomPanelFragment

object ChatBottomFragmentProvider : (Int) -> ChatBottomPanelFragment {

    override fun invoke(p1: Int): ChatBottomPanelFragment {
        return ChatBottomPanelFragment.create(p1, EmojiFragment.InputType.TEXT_INPUT)
    }
}
