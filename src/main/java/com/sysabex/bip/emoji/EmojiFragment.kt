package com.sysabex.bip.emoji

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sysabex.bip.ui.chat.EmojiPanelPresenter

/**
 * The emoji keys of a text field's panel: a row of emoji and a delete key; a tap hands the emoji (or a backspace) to
 * the host screen, an [EmojiPanelListener].
 */
open class EmojiFragment : Fragment() {

    /** What the panel types into. */
    enum class InputType { TEXT_INPUT }

    /** A host that takes the panel's keys as emoji and backspace, and hears of the keyboard (its height). */
    interface EmojiListener {
        fun onEmojiSelected(emoji: String)
        fun onBackspace()
        fun onKeyboardSelected() {
        }
        fun onKeyboardVisibilityChanged(visible: Boolean, height: Int) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val host = requireActivity()
        val listener = host as? EmojiPanelListener ?: (host as EmojiListener).let { emojiHost ->
            object : EmojiPanelListener {
                override fun insertEmoji(emoji: String?) = emojiHost.onEmojiSelected(emoji ?: "")
                override fun deleteLastChar() = emojiHost.onBackspace()
            }
        }
        val row = LinearLayout(requireContext()).apply { gravity = Gravity.CENTER_VERTICAL }
        for (codePoint in EmojiPanelPresenter.EMOJI) {
            val emoji = String(Character.toChars(codePoint))
            row.addView(key(emoji) { listener.insertEmoji(emoji) })
        }
        row.addView(key("\u232B") { listener.deleteLastChar() })
        return HorizontalScrollView(requireContext()).apply {
            setBackgroundColor(0xFFF2F2F2.toInt())
            addView(row)
        }
    }

    companion object {
        /** A panel as tall as the keyboard it stands in for. */
        @JvmStatic
        fun newInstance(height: Int) = EmojiFragment().apply { arguments = Bundle().apply { putInt("height", height) } }
    }

    private fun key(text: String, onTap: () -> Unit) = TextView(requireContext()).apply {
        this.text = text
        textSize = 28f
        setPadding(24, 0, 24, 0)
        setOnClickListener { onTap() }
    }
}
