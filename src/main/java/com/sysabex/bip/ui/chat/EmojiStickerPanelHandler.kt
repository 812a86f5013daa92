package com.sysabex.bip.ui.chat

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.sysabex.bip.R
import com.sysabex.bip.emoji.EmojiStickerFragment

/**
 * The chat's emoji and sticker panel under the input row. The panel is made from the chat layout's stub
 * (R.id.bottomPanelLayout) the first time it shows; showing it closes the keyboard, puts the sticker panel
 * (EmojiStickerFragment) in it and sets the chat's panel state to STICKER_CAPS; any other panel state hides it.
 */
class EmojiStickerPanelHandler(private val activity: BaseChatActivityJava, panelZ: Float) {

    /** Whether the stub has been made into the panel (it can be only once). */
    var bottomPanelInflated = false

    val bottomPanel: EmojiStickerPanelLayout by lazy(EmojiStickerPanelHandlerBottomPanelFactory(this, activity, panelZ))

    val isShowing: Boolean
        get() = bottomPanelInflated && bottomPanel.visibility == View.VISIBLE

    fun toggle() = if (isShowing) activity.setPanelDialogType(ChatHelper.PanelDialogType.NONE) else show()

    fun show() {
        val panel = bottomPanel
        activity.currentFocus?.let {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
        }
        panel.layoutParams = panel.layoutParams.apply { height = panel.keyboardHeight }
        panel.visibility = View.VISIBLE
        val fragments = activity.supportFragmentManager
        if (fragments.findFragmentById(R.id.emojiStickerFragment) == null) {
            fragments.beginTransaction().replace(R.id.emojiStickerFragment, EmojiStickerFragment()).commitNow()
        }
        activity.setPanelDialogType(ChatHelper.PanelDialogType.STICKER_CAPS)
    }

    fun hide() {
        if (bottomPanelInflated) bottomPanel.visibility = View.GONE
    }
}
