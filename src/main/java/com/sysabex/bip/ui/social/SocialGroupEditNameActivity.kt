/*
 * Lets the user edit a name, or a free-text info field in the non-group mode, and returns the
 * trimmed text to the caller as an activity result. onCreate reads a mode flag and the starting
 * text from the launching intent, picks one of two edit fields, and wires an Rx pipeline over text
 * changes that updates a remaining-characters counter, runs validateName and toggles the submit
 * button. The keyboard-visibility callback, the emoji listener methods and showEmojiPanel share
 * the keyboardVisible and emojiPanelShown flags, so the emoji fragment is shown only after the
 * soft keyboard has closed. The companion launches the screen and exposes the activity's private
 * state through static accessors.
 */
package com.sysabex.bip.ui.social

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.jakewharton.rxbinding3.widget.textChanges
import com.sysabex.bip.R
import com.sysabex.bip.emoji.EmojiFragment
import com.sysabex.bip.emoji.view.EmojiEditText
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity
import common.CreateGroupPresenter
import common.KeyboardHeightListener
import com.sysabex.biputil.KeyboardUtils
import com.sysabex.biputil.network.NetworkUtils
import com.sysabex.biputil.strings.StringUtils
import o.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import zen.ViewUtils
import dagger.Lazy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class SocialGroupEditNameActivity : BaseFragmentToolbarActivity(), EmojiFragment.EmojiListener {

    /**
     * The emoji-capable field used in group mode, and the only target of emoji inserts and
     * backspace. Each of these lazy lookups caches its first result, so none may be touched before
     * setContentView in onCreate.
     */
    private val editNameLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        findViewById<EmojiEditText>(R.id.et_activity_group_edit_name)
    }

    private val emojiIconLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        findViewById<ImageView>(R.id.iv_activity_group_edit_name_emoji)
    }

    private val counterLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        findViewById<TextView>(R.id.tv_activity_group_edit_name_counter)
    }

    private val submitButtonLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        findViewById<View>(R.id.fb_activity_group_edit_name)
    }

    private val resultTextLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        findViewById<TextView>(R.id.resultGroupNameTextView)
    }

    private val emojiGroupLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        findViewById<Group>(R.id.emojiGroup)
    }

    /**
     * The plain field used when the mode flag is false; its visibility is always the opposite of
     * the emoji group's.
     */
    private val groupInfoLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        findViewById<EditText>(R.id.groupInfoEditText)
    }

    /**
     * Points at one of the two fields, chosen in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var groupNameEditText: EditText

    /**
     * Result of the latest validateName call, reset to false at the start of every call.
     */
    private var nameValid = false

    // Set while the keyboard is being hidden so the emoji panel opens once it is gone
    private var emojiPanelShown: Boolean = false
    /**
     * Mirrors the last keyboard-visibility callback; showEmojiPanel uses it to decide whether the
     * keyboard must close before the panel can open.
     */
    private var keyboardVisible: Boolean = false

    @Inject
    lateinit var createGroupPresenter: Lazy<CreateGroupPresenter>

    /**
     * Holds the characters still allowed, not the limit. Each text change sets it to the limit
     * minus the text length, so seven characters in group mode give 25 - 7 = 18.
     */
    private var maxLength: Int = 25

    private val activity get() = this

    // The screen's parts as its helper classes (name check, counter, emoji panel) reach them.
    internal fun getGroupNameEditText(): EditText = groupNameEditText

    internal fun getResultTextView(): TextView = resultTextLazy

    internal fun setSubmitEnabled(enabled: Boolean) {
        submitButtonLazy.isEnabled = enabled
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_edit_name)
        component.inject(this)
        val supportActionBar = supportActionBar
        supportActionBar?.setTitle(R.string.group_edit_name_subject)

        // The mode flag defaults to true (group mode) when the intent carries no such extra.
        val isGroup = intent.getBooleanExtra(
            decodeString(
                (resources.getString(R.string.TICKER_GLS_V).substring(1, 4).codePointAt(2) - 115).toChar(),
                applicationInfo.targetSdkVersion - 15,
                packageName.length + 26
            ).intern(), true
        )
        emojiGroupLazy.visibility = if(isGroup) View.VISIBLE else View.GONE
        groupInfoLazy.visibility = if(isGroup) View.GONE else View.VISIBLE

        groupNameEditText = if(isGroup) editNameLazy else groupInfoLazy
        // The starting text may be null; the selection below then falls back to position 0.
        val groupName = intent.getStringExtra(
            decodeString(
                (applicationInfo.targetSdkVersion + 13475).toChar(),
                resources.getString(R.string.contactUsMailCAPS).substring(5, 22).codePointAt(4) - 110,
                resources.getString(R.string.LS_T).substring(0, 4).length + 51
            ).intern()
        )

        groupNameEditText.setText(groupName)
        // Posted so that the cursor moves to the end of the text only after the view has taken in
        // the new text.
        groupNameEditText.post {
            groupNameEditText.setSelection(groupName?.length ?: 0)
        }

        emojiIconLazy.setOnClickListener { refreshEmojiPanel() }
        submitButtonLazy.setOnClickListener { submitName() }

        // In group mode each change first disables the button, and it is enabled again only after
        // 500 ms without typing when the last result was valid. In the other mode the button
        // follows validity at once, and the debounced branch changes nothing.
        groupNameEditText.textChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { text ->
                maxLength = (if (isGroup) 25 else 100) - text.length
                // The counter shows the remaining count, for example 100 - 30 = 70 in info mode.
                counterLazy.text = maxLength.toString()
            }
            .map { validateName(groupNameEditText.text) }
            .doOnNext { valid -> submitButtonLazy.isEnabled = valid && !isGroup }
            .observeOn(Schedulers.io())
            .debounce(500, TimeUnit.MILLISECONDS)
            .filter { it }
            .switchMap { Observable.just(nameValid) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ valid ->
                if (isGroup) {
                    submitButtonLazy.isEnabled = valid
                }
            }, {
                // If the stream fails, the button falls back to the last stored validity.
                submitButtonLazy.isEnabled = nameValid
            })
            .addTo(compositeDisposable)

        val hasContent = !groupNameEditText.text.isNullOrEmpty()
        // Gives the button a state straight away from whether any text is present. The pipeline's
        // first emission is delivered later through observeOn and then replaces it.
        submitButtonLazy.isEnabled = hasContent

        groupNameEditText.requestFocus()
        // Keeps any existing filters and appends a length cap that matches the counter's base, 25
        // or 100.
        groupNameEditText.filters = groupNameEditText.filters + InputFilter.LengthFilter(if (isGroup) 25 else 100)
        KeyboardUtils.setKeyboardListener(window, KeyboardHeightListener(this))
    }

    // Decodes an obfuscated string from the class key table
    private fun decodeString(c: Char, l: Int, i: Int): String {
        // Builds l characters from table positions i through i + l - 1, so i + l must not exceed
        // the table size.
        val chars = CharArray(l)
        for (index in 0 until l) {
            // The Long product wraps on overflow, and toInt().toChar() keeps only the low 16 bits
            // of the combined value.
            chars[index] = (NAME_KEY[i + index].code.toLong() xor (index * NAME_MULTIPLIER) xor c.code.toLong())
                .toInt().toChar()
        }
        return String(chars)
    }

    override fun onBackspace() {
        // Sends a DEL key-down to the emoji field, so deletion goes through the field's normal key
        // handling at the cursor.
        editNameLazy.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
    }

    override fun onEmojiSelected(emoji: String) {
        // Inserts nothing once the remaining count from the last text change has reached zero.
        if (maxLength > 0) {
            editNameLazy.insertEmoji(emoji)
        }
    }

    override fun onKeyboardVisibilityChanged(visible: Boolean, height: Int) {
        super.onKeyboardVisibilityChanged(visible, height)
        keyboardVisible = visible
        // On hide, a pending emoji request left by showEmojiPanel(true) is carried out now that
        // the keyboard is gone.
        if (!visible) {
            if (emojiPanelShown) {
                emojiPanelShown = false
                showEmojiPanel(true)
            }
            return
        }
        // On the first keyboard appearance the emoji fragment is created with the keyboard height
        // and added hidden. Until then refreshEmojiPanel does nothing.
        if (findEmojiFragment() == null) {
            val emojiFragment = EmojiFragment.newInstance(height)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.emoji_panel_container, emojiFragment,
                    decodeString(
                        (resources.getString(R.string.TICKER_GLS_A).substring(1, 4).codePointAt(1) + 2099).toChar(),
                        applicationInfo.targetSdkVersion - 15,
                        resources.getString(R.string.TICKER_GLS_NP).substring(1, 4).codePointAt(0) - 20
                    ).intern()
                )
                .hide(emojiFragment)
                .commit()
        } else {
            // The keyboard came back while the panel existed, so the panel is hidden and the icon
            // reset.
            showEmojiPanel(false)
        }
    }

    private fun findEmojiFragment(): EmojiFragment<*>? {
        // The safe cast yields null both when no fragment has the tag and when the tagged fragment
        // is of another type.
        return (supportFragmentManager.findFragmentByTag(
            decodeString(
                (packageName.codePointAt(7) + 2028).toChar(),
                applicationInfo.targetSdkVersion - 15,
                packageName.length + 13
            ).intern()
        ) as? EmojiFragment<*>)
    }

    /**
     * show = false hides the panel, restores the smile icon and opens the keyboard if it is
     * closed. show = true with the keyboard up only sets the flag and hides the keyboard. The
     * visibility callback then calls back with true, which shows the fragment and sets the
     * keyboard icon.
     */
    private fun showEmojiPanel(show: Boolean) {
        if (!show) {
            val emojiFragment = findEmojiFragment()
            if (emojiFragment != null) {
                supportFragmentManager.beginTransaction().hide(emojiFragment).commit()
            }
            ThemeUtils.applyImage(
                ThemeManager.getInstance().currentTheme, emojiIconLazy, R.drawable.ic_chat_smile
            )
            if (!keyboardVisible) {
                KeyboardUtils.showKeyboard(activity, groupNameEditText)
            }
            return
        }
        if (keyboardVisible) {
            emojiPanelShown = true
            KeyboardUtils.hideKeyboard(activity, groupNameEditText, true)
            return
        }
        val emojiFragment = findEmojiFragment()
        if (emojiFragment != null) {
            supportFragmentManager.beginTransaction().show(emojiFragment).commit()
        }
        ThemeUtils.applyImage(
            ThemeManager.getInstance().currentTheme, emojiIconLazy, R.drawable.ic_chat_keyboard
        )
    }

    /**
     * Called when the emoji panel asks to switch back to typing.
     */
    override fun onKeyboardSelected() {
        showEmojiPanel(false)
    }

    private fun refreshEmojiPanel() {
        val emojiFragment = findEmojiFragment() ?: return
        // Toggles: a visible panel gets hidden, and a hidden one gets shown.
        showEmojiPanel(!emojiFragment.isVisible)
    }

    private fun submitName() {
        val out = Intent()
        val key = decodeString(
            (applicationInfo.targetSdkVersion + 56077).toChar(),
            packageName.codePointAt(13) - 87,
            packageName.length + 220
        ).intern()
        val s = groupNameEditText.text.toString()
        // Only leading and trailing whitespace is removed, so inner spaces reach the caller
        // unchanged.
        out.putExtra(key, s.trim())
        setResult(Activity.RESULT_OK, out)
        finish()
    }

    private fun validateName(s: Editable?): Boolean {
        // The group-mode check uses its own default of true when the extra is absent.
        val isGroup = intent.getBooleanExtra(
            decodeString(
                (applicationInfo.targetSdkVersion - 28).toChar(),
                resources.getString(R.string.payment_error_charging_restriction_user).substring(22, 24)
                    .codePointAt(1) - 19,
                resources.getString(R.string.max_participant_in_room_error).substring(9, 10).length + 41
            ).intern(), true
        )
        nameValid = false
        // The checks run in order: blank text hides the message and returns false, then no network
        // shows an error, then a group name shorter than five shows an error; everything else is
        // valid.
        if (s.isNullOrBlank()) {
            ViewUtils.setVisible(false, resultTextLazy)
        } else if (!NetworkUtils.isConnected(activity)) {
            showStatus(activity.getString(R.string.conn_no_network), 1, resultTextLazy, groupNameEditText)
        } else {
            // Length is measured after trimming, so "  abcd  " counts as 4 and fails the group
            // minimum.
            val nameLength = StringUtils.length(s.trim().toString())
            if (nameLength < 5 && isGroup) {
                showStatus(getString(R.string.social_group_name_min_length_error), 1, resultTextLazy, groupNameEditText)
            } else {
                ViewUtils.setVisible(false, resultTextLazy)
                // Restores the normal text colour, which an earlier error may have replaced.
                ThemeUtils.applyColor(ThemeManager.getInstance().currentTheme, R.attr.themeTextPrimaryColor, groupNameEditText)
                nameValid = true
            }
        }
        return nameValid
    }

    companion object {
        /**
         * Static entry points, all taking the activity explicitly, so other classes can read and
         * change its private fields and call its private methods.
         */
        @JvmStatic internal fun getContext(activity: SocialGroupEditNameActivity): android.content.Context = activity
        @JvmStatic internal fun getResultTextView(activity: SocialGroupEditNameActivity) = activity.getResultTextView()
        @JvmStatic internal fun getGroupNameEditText(activity: SocialGroupEditNameActivity) = activity.groupNameEditText
        @JvmStatic internal fun getCounterView(activity: SocialGroupEditNameActivity): TextView = activity.counterLazy
        @JvmStatic internal fun getMaxLength(activity: SocialGroupEditNameActivity) = activity.maxLength
        @JvmStatic internal fun setMaxLength(activity: SocialGroupEditNameActivity, length: Int) {
            activity.maxLength = length
        }
        @JvmStatic internal fun setSubmitEnabled(activity: SocialGroupEditNameActivity, enabled: Boolean) =
            activity.setSubmitEnabled(enabled)
        @JvmStatic internal fun isNameValid(activity: SocialGroupEditNameActivity) = activity.nameValid
        @JvmStatic internal fun setNameValid(activity: SocialGroupEditNameActivity, valid: Boolean) {
            activity.nameValid = valid
        }
        @JvmStatic internal fun refreshEmojiPanel(activity: SocialGroupEditNameActivity) = activity.refreshEmojiPanel()
        @JvmStatic internal fun submitName(activity: SocialGroupEditNameActivity) = activity.submitName()
        @JvmStatic internal fun validateName(activity: SocialGroupEditNameActivity, text: Editable?) = activity.validateName(text)

        private val NAME_KEY = charArrayOf()
        private const val NAME_MULTIPLIER = 8528360112492718851L
        private val EXTRA_KEY = charArrayOf()
        private const val EXTRA_MULTIPLIER = -1494449440226931126L

        fun start(activity: Activity, groupName: String, isGroup: Boolean) {
            val out = Intent(activity, SocialGroupEditNameActivity::class.java)
                .putExtra(decodeExtraKey('\uffba', 4, 12).intern(), groupName)
                .putExtra(decodeExtraKey('\u0000', 13, 16).intern(), isGroup)
            // The request code tells the caller's onActivityResult which mode returned: 17 for
            // group, 18 otherwise.
            var i = 18
            if (isGroup) {
                i = 17
            }
            activity.startActivityForResult(out, i)
        }

        // Decodes an obfuscated extra key from the companion key table
        private fun decodeExtraKey(c: Char, l: Int, i: Int): String {
            val chars = CharArray(l)
            for (index in 0 until l) {
                chars[index] = (EXTRA_KEY[i + index].code.toLong() xor (index * EXTRA_MULTIPLIER) xor c.code.toLong())
                    .toInt().toChar()
            }
            return String(chars)
        }

        // style: 1 = error, 2 = success, 3 = secondary text
        @JvmStatic
        internal fun showStatus(
            message: String,
            style: Int,
            counterView: TextView,
            editText: EditText
        ) {
            // The message is always made visible. Any style value other than the three handled
            // ones leaves both views in their current colours.
            ViewUtils.setVisible(true, counterView)
            counterView.text = message
            val theme = ThemeManager.getInstance().currentTheme
            when (style) {
                1 -> ThemeUtils.applyColor(theme, R.attr.themeErrorColor, editText, counterView)
                2 -> ThemeUtils.applyColor(theme, R.attr.themeSuccessColor, editText, counterView)
                3 -> ThemeUtils.applyColor(theme, R.attr.themeTextSecondaryColor, editText, counterView)
            }
        }
    }

}
