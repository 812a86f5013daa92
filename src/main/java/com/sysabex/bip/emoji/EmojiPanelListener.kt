package com.sysabex.bip.emoji

/**
 * A screen whose text field takes what its emoji panel sends (EmojiPanelPresenter, or the ChatBottomPanelFragment
 * the screen shows). Its screens take these under two sets of names; each name hands on to its twin.
 */
interface EmojiPanelListener {
    /** The panel's delete key. */
    fun deleteLastChar() = onBackspacePressed()

    /** The soft keyboard's height and whether it is shown. */
    fun onKeyboardStateChanged(keyboardHeight: Int, visibility: Boolean) = onEmojiPanelVisibilityChanged(keyboardHeight, visibility)

    /** An emoji tapped in the panel. */
    fun insertEmoji(emoji: String?) {
        if (emoji != null) onEmojiSelected(emoji)
    }

    fun onBackspacePressed() {}

    fun onEmojiSelected(emoji: String) {}

    fun onEmojiPanelVisibilityChanged(height: Int, visible: Boolean) {}
}
