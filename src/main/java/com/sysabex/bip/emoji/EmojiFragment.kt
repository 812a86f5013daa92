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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listener = requireActivity() as EmojiPanelListener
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

    private fun key(text: String, onTap: () -> Unit) = TextView(requireContext()).apply {
        this.text = text
        textSize = 28f
        setPadding(24, 0, 24, 0)
        setOnClickListener { onTap() }
    }
}
