package com.sysabex.bip.emoji

/** Shows and hides a screen's emoji panel. */
interface EmojiPanelHandler {
    /** The panel takes the keyboard's height, so switching between the two keeps the layout still. */
    fun setKeyboardHeight(height: Int)

    fun isPanelVisible(): Boolean

    fun showPanel(keyboardVisible: Boolean, mode: EmojiPanelMode)

    fun hidePanel()

    /** Whether the panel used the back press itself. */
    fun handleBackPress(): Boolean
}
