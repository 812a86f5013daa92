package common

import com.sysabex.bip.emoji.EmojiFragment
import com.sysabex.biputil.KeyboardStateListener

/** Tells a screen with an emoji panel when the keyboard opens or closes, with its height. */
class KeyboardHeightListener(private val host: EmojiFragment.EmojiListener) : KeyboardStateListener {
    override fun onKeyboardStateChanged(height: Int, open: Boolean) = host.onKeyboardVisibilityChanged(open, height)
}
