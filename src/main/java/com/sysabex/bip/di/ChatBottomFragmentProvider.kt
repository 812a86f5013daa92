/*
 * Exposes the chat bottom panel factory as an (Int) -> ChatBottomPanelFragment function value,
 * with text input always requested for the emoji panel.
 */
package com.sysabex.bip.di

import com.sysabex.bip.emoji.EmojiFragment
import com.sysabex.bip.ui.chat.ChatBottomPanelFactory
import com.sysabex.bip.ui.chat.ChatBottomPanelFragment

object ChatBottomFragmentProvider : (Int) -> ChatBottomPanelFragment {
    override fun invoke(displayMode: Int): ChatBottomPanelFragment {
        return ChatBottomPanelFactory.newInstance(
            displayMode,
            EmojiFragment.InputType.TEXT_INPUT
        )
    }
}
