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
 * An emoji panel as a fragment: a row of emoji and a delete key, at the height given in its arguments. A tap hands
 * the emoji (or the delete) to the host screen when it is an [EmojiPanelListener].
 */
open class EmojiFragment : Fragment() {

    /** How a picked emoji reaches the host: as text for its field. */
    enum class InputType {
        TEXT_INPUT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        for (codePoint in EmojiPanelPresenter.EMOJI) {
            val emoji = String(Character.toChars(codePoint))
            row.addView(key(emoji) { (activity as? EmojiPanelListener)?.insertEmoji(emoji) })
        }
        row.addView(key("\u232B") { (activity as? EmojiPanelListener)?.deleteLastChar() })
        return HorizontalScrollView(context).apply {
            setBackgroundColor(0xFFF2F2F2.toInt())
            addView(row)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, requireArguments().getInt(ARG_HEIGHT))
        }
    }

    private fun key(text: String, onTap: () -> Unit) = TextView(requireContext()).apply {
        this.text = text
        textSize = 28f
        setPadding(24, 0, 24, 0)
        setOnClickListener { onTap() }
    }

    companion object {
        const val ARG_HEIGHT = "height"
        const val ARG_INPUT_TYPE = "input_type"
    }
}
