package com.sysabex.bip.ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sysabex.bip.emoji.EmojiFragment

/** The panel under a text field where the keyboard was: the emoji keys, at the keyboard's height (text input only). */
class ChatBottomPanelFragment : EmojiFragment<EmojiFragment.Callback>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        super.onCreateView(inflater, container, savedInstanceState).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, requireArguments().getInt(HEIGHT))
        }

    companion object {
        private const val HEIGHT = "height"

        @JvmStatic
        fun create(height: Int, inputType: EmojiFragment.InputType): ChatBottomPanelFragment =
            ChatBottomPanelFragment().apply {
                arguments = Bundle().apply { putInt(HEIGHT, height) }
            }
    }
}

/** [ChatBottomPanelFragment.create] under the name the app graph's panel provider (di/ChatBottomFragmentProvider) calls. */
object ChatBottomPanelFactory {
    @JvmStatic
    fun newInstance(height: Int, inputType: EmojiFragment.InputType): ChatBottomPanelFragment =
        ChatBottomPanelFragment.create(height, inputType)
}
