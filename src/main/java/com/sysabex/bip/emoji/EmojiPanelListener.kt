package com.sysabex.bip.emoji

/** A screen whose text field takes what its emoji panel sends (EmojiPanelPresenter). */
interface EmojiPanelListener {
    /** The panel's delete key. */
    fun deleteLastChar()

    /** The soft keyboard's height and whether it is shown. */
    fun onKeyboardStateChanged(keyboardHeight: Int, visibility: Boolean)

    /** An emoji tapped in the panel. */
    fun insertEmoji(emoji: String?)
}
