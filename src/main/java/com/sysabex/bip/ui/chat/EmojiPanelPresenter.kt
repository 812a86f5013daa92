package com.sysabex.bip.ui.chat

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.sysabex.bip.emoji.EmojiPanelHandler
import com.sysabex.bip.emoji.EmojiPanelListener
import com.sysabex.bip.emoji.EmojiPanelMode

/**
 * The emoji panel of a screen that is an [EmojiPanelListener]: a row of emoji at the bottom of its content, with a
 * delete key; a tap hands the emoji (or the delete) to the screen. [panelHeight] is its height until the keyboard's
 * is known (ChatHelper.getViewConfig).
 */
class EmojiPanelPresenter(private val activity: Activity, private var panelHeight: Int) : EmojiPanelHandler {

    private val listener = activity as EmojiPanelListener

    private val panel: View by lazy {
        val row = LinearLayout(activity).apply { gravity = Gravity.CENTER_VERTICAL }
        for (codePoint in EMOJI) {
            val emoji = String(Character.toChars(codePoint))
            row.addView(key(emoji) { listener.insertEmoji(emoji) })
        }
        row.addView(key("\u232B") { listener.deleteLastChar() })
        val scroller = HorizontalScrollView(activity).apply {
            setBackgroundColor(0xFFF2F2F2.toInt())
            addView(row)
            visibility = View.GONE
        }
        activity.findViewById<FrameLayout>(android.R.id.content)
            .addView(scroller, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight, Gravity.BOTTOM))
        scroller
    }

    private fun key(text: String, onTap: () -> Unit) = TextView(activity).apply {
        this.text = text
        textSize = 28f
        setPadding(24, 0, 24, 0)
        setOnClickListener { onTap() }
    }

    override fun setKeyboardHeight(height: Int) {
        if (height > 0) {
            panelHeight = height
            panel.layoutParams = panel.layoutParams.apply { this.height = height }
        }
    }

    override fun isPanelVisible(): Boolean = panel.visibility == View.VISIBLE

    override fun showPanel(keyboardVisible: Boolean, mode: EmojiPanelMode) {
        panel.visibility = View.VISIBLE
    }

    override fun hidePanel() {
        panel.visibility = View.GONE
    }

    override fun handleBackPress(): Boolean = false

    internal companion object {
        /** The panel's emoji (faces and a heart). */
        val EMOJI = intArrayOf(0x1F600, 0x1F602, 0x1F60A, 0x1F60D, 0x1F618, 0x1F609, 0x1F61C, 0x1F622, 0x1F621, 0x1F44D, 0x2764)
    }
}
