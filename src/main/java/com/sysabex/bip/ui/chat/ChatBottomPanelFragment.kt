package com.sysabex.bip.ui.chat

import androidx.core.os.bundleOf
import com.sysabex.bip.emoji.EmojiFragment

/** The chat's bottom panel: the emoji panel at the keyboard's height, its input type kept in its arguments. */
class ChatBottomPanelFragment : EmojiFragment() {

    companion object {
        @JvmStatic
        fun create(height: Int, inputType: InputType): ChatBottomPanelFragment =
            ChatBottomPanelFragment().apply { arguments = bundleOf(ARG_HEIGHT to height, ARG_INPUT_TYPE to inputType) }
    }
}

/** Makes the chat's bottom panel (the same as [ChatBottomPanelFragment.create]). */
object ChatBottomPanelFactory {
    @JvmStatic
    fun newInstance(height: Int, inputType: EmojiFragment.InputType): ChatBottomPanelFragment =
        ChatBottomPanelFragment.create(height, inputType)
}
