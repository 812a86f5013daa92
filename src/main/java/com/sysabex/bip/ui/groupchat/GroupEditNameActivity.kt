/*
 * Edits a group's name. It preloads the text from the "TEXT" extra, limits it to 25 counted
 * characters with a remaining-count label, and returns the edited text under the same key with
 * RESULT_OK when the save button is tapped. An emoji panel fragment shares the input area with the
 * soft keyboard. keyboardOpen and emojiPanelPending let a request to show the panel wait until the
 * keyboard has closed. The save button is enabled only while nameNotEmpty holds and the text is
 * not blank.
 */
package com.sysabex.bip.ui.groupchat

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.sysabex.bip.R
import com.sysabex.bip.data.live.GroupEntityLiveData
import com.sysabex.bip.emoji.EmojiFragment
import com.sysabex.bip.emoji.EmojiPanelListener
import com.sysabex.bip.emoji.view.EmojiEditText
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity
import com.sysabex.bip.ui.chat.ChatBottomPanelFragment
import com.sysabex.biputil.KeyboardUtils
import com.sysabex.data.net.pinning.countCharacters
import com.sysabex.data.util.JidUtils
import javax.inject.Inject

class GroupEditNameActivity : BaseFragmentToolbarActivity(), EmojiPanelListener {

    lateinit var etName: EmojiEditText
    lateinit var ivEmoji: ImageView
    lateinit var tvCounter: TextView
    lateinit var fb: View

    @Inject
    lateinit var lazyDependency: dagger.Lazy<Any>

    /**
     * Remaining character budget; onEmojiSelected refuses to insert an emoji once it reaches zero.
     */
    var maxNameLength = NUMBER_OF_CHARS_ALLOWED
    var nameNotEmpty = true
    /**
     * Mirrors the visibility last reported to onEmojiPanelVisibilityChanged.
     */
    var keyboardOpen = false
    /**
     * Set when the panel is asked to show while the keyboard is up, and consumed once the keyboard
     * reports hidden.
     */
    var emojiPanelPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_edit_name)
        component.inject(this)
        setToolbarTitle(R.string.group_edit_name_subject)
        etName = findViewById(R.id.et_activity_group_edit_name)
        ivEmoji = findViewById(R.id.iv_activity_group_edit_name_emoji)
        tvCounter = findViewById(R.id.tv_activity_group_edit_name_counter)
        fb = findViewById(R.id.fb_activity_group_edit_name)

        etName.setText(intent.getStringExtra("TEXT"))
        // Posted so the keyboard request runs from the view's message queue rather than during
        // onCreate.
        etName.post { KeyboardUtils.showKeyboard(this, etName, true) }
        ivEmoji.setOnClickListener {
            val fragment = getEmojiFragment()
            // Shows the panel if it does not exist yet or is hidden, and hides it otherwise.
            toggleEmojiPanel(fragment == null || fragment.isHidden)
        }
        fb.setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra("TEXT", etName.text.toString()))
            finish()
        }

        disposables.add(
            etName.afterTextChangeEvents().subscribe { event ->
                val charCount = (event.editable?.toString() ?: "").countCharacters()
                // Over the limit, the else branch is skipped, so the counter and the save state
                // keep their previous values.
                if (charCount > NUMBER_OF_CHARS_ALLOWED) {
                    com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e.f(
                        etName,
                        NUMBER_OF_CHARS_ALLOWED
                    )
                } else {
                    // For example, 20 counted characters leave 5; empty text leaves the counter
                    // blank instead of showing 25.
                    maxNameLength = NUMBER_OF_CHARS_ALLOWED - charCount
                    tvCounter.text = if (charCount != 0) maxNameLength.toString() else ""
                    updateSaveButtonState()
                }
            }
        )

        updateSaveButtonState()

        etName.requestFocus()

        initEmojiPanel()

        // Group data is observed only for a JID that passes isValidJid, and its callback re-runs
        // updateSaveButtonState.
        val jid = intent.getStringExtra("EXTRA_JID")
        if (JidUtils.isValidJid(jid)) {
            val fields = listOf(
                arrayOf("edit_info_all_participant", "admins")
            )
            GroupEntityLiveData(this, jid!!, fields) { updateSaveButtonState() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.clearWindowFlags(window)
    }

    override fun onBackspacePressed() {
        // Sends a delete key-down to the field, so it behaves like a hardware backspace at the
        // cursor.
        etName.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
    }

    override fun onEmojiSelected(emoji: String) {
        if (maxNameLength > 0) {
            etName.insertEmoji(emoji)
        }
    }

    /**
     * When the keyboard appears, an existing panel is hidden; otherwise a hidden panel is created
     * at the keyboard's height. When the keyboard disappears with a show pending, the panel is
     * shown now.
     */
    override fun onEmojiPanelVisibilityChanged(height: Int, visible: Boolean) {
        keyboardOpen = visible
        if (visible) {
            val fragment = getEmojiFragment()
            if (fragment != null) {
                toggleEmojiPanel(false)
            } else {
                ChatBottomPanelFragment.create(height, EmojiFragment.InputType.TEXT_INPUT).run {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.emoji_panel_container, this, EMOJI_FRAGMENT_TAG)
                        .hide(this)
                        .commit()
                }
            }
        } else if (emojiPanelPending) {
            emojiPanelPending = false
            toggleEmojiPanel(true)
        }
    }

    fun getEmojiFragment(): ChatBottomPanelFragment? {
        return supportFragmentManager.findFragmentByTag(EMOJI_FRAGMENT_TAG) as? ChatBottomPanelFragment
    }

    fun toggleEmojiPanel(show: Boolean) {
        if (show) {
            // Hides the keyboard first; the panel is shown later, from
            // onEmojiPanelVisibilityChanged(false), through emojiPanelPending.
            if (keyboardOpen) {
                emojiPanelPending = true
                KeyboardUtils.hideKeyboard(this, etName, true)
            } else {
                getEmojiFragment()?.run {
                    supportFragmentManager.beginTransaction()
                        .show(this)
                        .commit()
                }
                // The icon switches to a keyboard glyph while the panel is visible, and back to
                // the smile glyph when it hides.
                ThemeUtils.tintIcon(
                    R.drawable.ic_chat_keyboard,
                    R.attr.themeActionColor,
                    ivEmoji,
                    ThemeManager.getTheme()
                )
            }
        } else {
            // Hides the panel at once, allowing state loss, and ignores any exception, so the icon
            // and keyboard steps below still run.
            try {
                getEmojiFragment()?.run {
                    supportFragmentManager.beginTransaction()
                        .hide(this)
                        .commitNowAllowingStateLoss()
                }
            } catch (ignore: Exception) {
            }
            ThemeUtils.tintIcon(
                R.drawable.ic_smile_icon,
                R.attr.themeActionColor,
                ivEmoji,
                ThemeManager.getTheme()
            )
            // Brings the keyboard back after the panel hides, unless it is already open.
            if (!keyboardOpen) {
                KeyboardUtils.showKeyboard(this, etName, false)
            }
        }
    }

    fun updateSaveButtonState() {
        // Both conditions must hold; whitespace-only text leaves the button disabled.
        fb.isEnabled = nameNotEmpty && !etName.text.isNullOrBlank()
    }

    companion object {
        private const val EMOJI_FRAGMENT_TAG = "EmojiFragment"
        private const val NUMBER_OF_CHARS_ALLOWED = 25
        const val NO_FLAGS = 0
    }
}
