package com.sysabex.bip.emoji

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sysabex.bip.ui.chat.EmojiPanelPresenter
import common.PageAdapter

/**
 * The emoji keys of a text field's panel: a row of emoji and a delete key; a tap hands the emoji (or a backspace) to
 * the host screen, an [EmojiPanelListener].
 *
 * A panel with a [pageTag] (the emoji-sticker panel) is paged instead: a tab row (emoji, stickers, gif, recent and the
 * sticker search field) over the current page, which [createPageAdapter] makes; its host is a [Callback] of kind [L].
 */
open class EmojiFragment<L : EmojiFragment.Callback> : Fragment() {

    /** The host of a paged panel (the parent fragment or the activity). */
    interface Callback

    /** The paged panel's host, when it is a [Callback]. */
    var listener: Callback? = null

    /** The tag of the paged panel's recent page; null for the plain emoji panel. */
    open val pageTag: String? get() = null

    lateinit var emoji: ImageView
    lateinit var sticker: ImageView
    lateinit var gif: ImageView
    lateinit var recent: ImageView
    lateinit var stickerEt: EditText
    private var pageContainer: FrameLayout? = null

    /** The page shown now. */
    var currentPage = -1
        private set

    /** The page at this position (paged panels give their own). */
    open fun createPageAdapter(position: Int): PageAdapter =
        throw UnsupportedOperationException("${javaClass.name} has no pages")

    /** The page the panel opens on: the user's first pack (after the recent and popular pages). */
    fun defaultPagePosition(): Int = 2

    /** Shows the page at this position. */
    fun setCurrentPage(position: Int) {
        val container = pageContainer ?: return
        container.removeAllViews()
        container.addView(createPageAdapter(position).createView(container))
        currentPage = position
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        listener = (parentFragment as? Callback) ?: (activity as? Callback)
    }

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
        if (pageTag != null) return pagedView()
        return keysView()
    }

    /** A row of emoji keys and a delete key; a tap goes to the host screen. */
    private fun keysView(): View {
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

    /** The paged panel: its tab row (a tap on a tab shows its page) over the page. */
    private fun pagedView(): View {
        val context = requireContext()
        fun tab(label: String, page: Int) = ImageView(context).apply {
            contentDescription = label
            setImageResource(com.sysabex.bip.R.drawable.ic_chat)
            setOnClickListener { setCurrentPage(page) }
        }
        recent = tab("recent", PAGE_RECENT)
        sticker = tab("sticker", defaultPagePosition())
        // the emoji tab shows the emoji keys; the gif tab has no page (no gif source in the tree)
        emoji = ImageView(context).apply {
            contentDescription = "emoji"
            setImageResource(com.sysabex.bip.R.drawable.ic_chat)
            setOnClickListener { showEmojiKeys() }
        }
        gif = ImageView(context).apply {
            contentDescription = "gif"
            setImageResource(com.sysabex.bip.R.drawable.ic_chat)
        }
        stickerEt = EditText(context)
        val tabs = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            listOf(recent, emoji, sticker, gif, stickerEt).forEach { addView(it) }
        }
        val pages = FrameLayout(context)
        pageContainer = pages
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs)
            addView(pages, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /** The emoji keys in the page area; they type into the host, as the plain panel's do. */
    private fun showEmojiKeys() {
        val container = pageContainer ?: return
        container.removeAllViews()
        container.addView(keysView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (pageTag != null) setCurrentPage(defaultPagePosition())
    }

    companion object {
        /** The paged panel's pages are the sticker store's pages in order: recent (0), popular (1), then the user's packs. */
        const val PAGE_RECENT = 0

        /** A panel as tall as the keyboard it stands in for. */
        @JvmStatic
        fun newInstance(height: Int) = EmojiFragment<Callback>().apply { arguments = Bundle().apply { putInt("height", height) } }
    }

    private fun key(text: String, onTap: () -> Unit) = TextView(requireContext()).apply {
        this.text = text
        textSize = 28f
        setPadding(24, 0, 24, 0)
        setOnClickListener { onTap() }
    }
}
