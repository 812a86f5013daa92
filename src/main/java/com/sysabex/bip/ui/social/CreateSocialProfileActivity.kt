/*
 * Lets the user choose a social nickname and set two social switches, then saves them. Typed text
 * is debounced and checked locally by checkNickname. Names that pass are sent through
 * nicknameSubject as a username-check request to the server. The reply either marks the name
 * available or goes to handleErrorType. showStatus colors the field and the result text, and it
 * enables Done only for a valid status. On Done the terms box must be checked. Changed switches
 * are written back to SocialSettings, and if the name was confirmed, the profile is updated and
 * refetched before the screen finishes with RESULT_OK.
 */
package com.sysabex.bip.ui.social

import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding3.widget.textChanges
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity
import com.sysabex.bip.ui.main.settings.SettingsItemModel
import com.sysabex.biputil.BIPLogSeverity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

import unnamed.Analytics
import o.AppContextProvider
import o.CharArrayDecoder
import o.CharPairDecoder
import o.ClickableSpanBuilder
import o.DefaultAvatar
import o.DividerDecoration
import unnamed.ImageLoader
import o.InfoDialog
import o.LifecycleTransformer
import common.Logger
import com.sysabex.biputil.network.NetworkUtils
import o.PacketManager
import com.sysabex.biputil.PreferenceHelper
import o.ProfileUpdateConsumer
import o.ResourceStrings
import o.SchedulerComposer
import unnamed.SettingsAdapter
import o.SettingsItemListener
import o.SocialErrorPacket
import o.SocialSettings
import o.SocialUser
import o.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import o.ToastUtils
import o.UsernameCheckIQ
import zen.ViewUtils

import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Packet

class CreateSocialProfileActivity : BaseFragmentToolbarActivity(), SettingsItemListener {
    internal var nicknameEditText: EditText? = null
    private var doneMenuItem: MenuItem? = null
    private var resultTextView: TextView? = null
    private var avatarImageView: ImageView? = null
    /**
     * Holds the show-photo switch state. It is seeded from SocialSettings in onCreate, changed by
     * onItemCheckedChanged and written back on Done. It also decides whether loadAvatarImage shows
     * the stored picture or the default one.
     */
    private var loadAvatar = true
    /**
     * Holds the save-incoming-media switch state, with the same cycle as loadAvatar: seeded in
     * onCreate, changed by the switch row and written back on Done.
     */
    private var hasPendingChanges = false
    /**
     * Set true when the server reports the typed nickname free, or when a switch changes while the
     * field holds the saved nickname. Done sends a profile update only while it is true, and
     * checkNickname clears it on every new text.
     */
    private var showPhoto = false

    /**
     * Lazy, so each view is looked up on first use, after setContentView has run.
     */
    private val termsCheckBoxLazy = lazy { findViewById<AppCompatCheckBox>(R.id.cbTerms) }
    private val infoTextViewLazy = lazy { findViewById<TextView>(R.id.textViewInfo) }

    /**
     * The nickname already saved for the user. Comparing the typed text with it tells an unchanged
     * name apart from a new one.
     */
    private var nickname = ""

    /**
     * Carries only names that passed the local checks in checkNickname. Because switchMap is used
     * downstream, the reply to an older name is dropped when a newer name arrives.
     */
    private val nicknameSubject: PublishSubject<String> = PublishSubject.create<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_social_profile)
        supportActionBar?.setTitle(R.string.social_profile)
        // Stored values are read before the rows are built, so each switch opens showing the saved
        // state.
        loadAvatar = SocialSettings.isShowPhotoEnabled(this)
        hasPendingChanges = SocialSettings.isSaveIncomingMediaEnabled(this)
        val newItems = arrayListOf(
            SettingsItemModel(
                1, 3, getString(R.string.social_show_photo),
                getString(R.string.social_show_photo_info), loadAvatar, '\u0000'
            ),
            SettingsItemModel(
                2, 3, getString(R.string.social_save_incoming_media),
                getString(R.string.social_save_incoming_media_info),
                hasPendingChanges, '\u0000'
            )
        )
        val settingsRecyclerView = findViewById<RecyclerView>(R.id.recyclerViewSettings)
        settingsRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        settingsRecyclerView.adapter = SettingsAdapter(hostActivity, newItems, this)
        val divider = DividerDecoration.Builder(hostActivity).apply {
            showLastDivider = true
            color = ThemeManager.getInstance().theme.getColor(R.attr.themeDividerColor)
        }.build()
        settingsRecyclerView.addItemDecoration(divider)
        nickname = SocialUser.getNickname()

        // An empty saved nickname leaves the box unchecked. An existing profile starts with it
        // checked, so the terms check in onOptionsItemSelected does not block Done.
        termsCheckBoxLazy.value.isChecked = nickname.isNotEmpty()

        // The label is a decoded prefix followed by the terms-of-use string, added as one
        // clickable span in the theme action color.
        termsCheckBoxLazy.value.text = ClickableSpanBuilder(0.toByte())
            .appendClickable(
                decode(
                    (resources.getString(R.string.TICKER_LS_T).substring(0, 10).length - 10).toChar(),
                    applicationInfo.targetSdkVersion - 27,
                    packageName.codePointAt(15) - 59
                ) + getString(R.string.social_terms_of_use),
                R.attr.themeActionColor,
                ClickableSpanBuilder.OnClick { })
            .build()

        val text = ResourceStrings.getString(R.string.social_nickname_info, getString(R.string.app_name))
        infoTextViewLazy.value.text = text
        infoTextViewLazy.value.contentDescription = text
        resultTextView = findViewById(R.id.tv_nickname_result)
        nicknameEditText = findViewById(R.id.et_nickname)
        avatarImageView = findViewById(R.id.iv_avatar)
        // Prefills the saved nickname and puts the cursor at its end. The filters then cap input
        // at 25 characters and lowercase everything that is typed or pasted.
        nicknameEditText?.run {
            setText(nickname)
            setSelection(this.text.toString().length)
            requestFocus()
            filters = nicknameFilters
        }
        // skipInitialValue keeps the setText above from starting a check. The 200 ms debounce
        // means typing "alice" quickly starts one check instead of five.
        nicknameEditText?.let {
            it.textChanges()
                .skipInitialValue()
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { changedText -> checkNickname(changedText.toString()) }
        }

        // Runs after loadAvatar is set, so the first image already honours the show-photo setting.
        loadAvatarImage()
        // Logs one of two events, chosen by whether the user already has a saved nickname.
        Analytics.logEvent(
            if (nickname.isEmpty()) {
                decode(
                    (resources.getString(R.string.new_group_call_participant_count).substring(0, 7)
                        .codePointAt(1) - 49).toChar(),
                    packageName.codePointAt(13) - 74,
                    resources.getString(R.string.TICKER_LS_V).substring(1, 4).codePointAt(1) - 36
                )
            } else {
                decode(
                    (packageName.codePointAt(3) - 46).toChar(),
                    applicationInfo.targetSdkVersion - 6,
                    applicationInfo.targetSdkVersion - 4
                )
            },
            null, this
        )

        // For each name, builds a GET username-check IQ from the field's current text, not from
        // the emitted value, and sends it over the messaging connection. This requires
        // messagingPresenter to be non-null. Send errors are logged, shown as a toast and replaced
        // by an empty stream, so the outer stream stays alive for the next name.
        val username = nicknameSubject
            .switchMap {
                val iq = UsernameCheckIQ()
                iq.username = nicknameEditText?.text.toString()
                iq.setType(IQ.Type.GET)
                PacketManager.getInstance().send(messagingPresenter!!.get().connection, iq)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError {
                        Logger.log(
                            0, BIPLogSeverity.ERROR,
                            decodeLogText(charArrayOf()), decodeLogText(charArrayOf()), it
                        )
                        ToastUtils.show(getString(R.string.errorGeneric), 0)
                    }
                    .onErrorResumeNext(Observable.empty())
            }
            .compose(SchedulerComposer(Schedulers.io()))

        // A SocialErrorPacket reply is mapped by its error code. Any other reply means the name is
        // free: showPhoto is set and the valid status enables Done. The subscription joins
        // mCompositeDisposable.
        username
            .subscribe({
                if (it is SocialErrorPacket) {
                    handleErrorType(it.errorCode)
                } else {
                    showPhoto = true
                    showStatus(
                        hostActivity.getString(R.string.social_username_available),
                        VALID_NICKNAME_STATUS
                    )
                }
            }, {
                // Reached only for failures outside the inner request chain, because errors inside
                // it are already swallowed.
                Logger.log(
                    0, BIPLogSeverity.ERROR,
                    decodeLogText(charArrayOf()), decodeLogText(charArrayOf()), it
                )
                val errorMessage = getString(R.string.errorGeneric)
                ToastUtils.show(errorMessage, 0)
            })
            .let { mCompositeDisposable.add(it) }
    }

    /**
     * Reads the stored avatar uri under a decoded preference key, with an empty string as the
     * default.
     */
    private fun loadAvatarImage() {
        val uri = PreferenceHelper.getString(
            decode(
                (packageName.codePointAt(13) + 38659).toChar(),
                applicationInfo.targetSdkVersion - 19,
                resources.getString(R.string.GLS_B).substring(1, 4).codePointAt(2) - 55
            ), ""
        )
        // The default avatar is used when the photo switch is off or no uri is stored. For
        // example, loadAvatar false with a valid uri still shows the default image.
        if (!loadAvatar || uri.isNullOrEmpty()) {
            // not to load file that can be null onto avatar imageView directly. put a default image.
            if (avatarImageView != null) {
                DefaultAvatar.get().applyTo(avatarImageView!!)
                return
            }
        }
        // Loads the uri as a circular, center-cropped image that skips the memory cache, with the
        // default avatar as the placeholder.
        val request = ImageLoader.Request(avatarImageView, AppContextProvider.getContext()).url(uri)
        request.placeholder = DefaultAvatar.get()
        request.circular = true
        request.scaleType = ImageView.ScaleType.CENTER_CROP
        request.skipMemoryCache = true
        ImageLoader.load(request)
        avatarImageView?.setOnClickListener { }
    }

    /**
     * Always makes the result text visible and sets it, then tints the field and the result text
     * by status: error color, success color or gray. An invalid status also moves the cursor to
     * the end and refocuses the field.
     */
    private fun showStatus(status: String, statusType: Int) {
        ViewUtils.setVisible(true, resultTextView)
        resultTextView?.text = status
        nicknameEditText?.let { editText ->
            val theme = ThemeManager.getInstance().theme
            when (statusType) {
                INVALID_NICKNAME_STATUS -> {
                    ThemeUtils.tintView(theme, editText, R.attr.themeErrorColor)
                    ThemeUtils.setTextColor(
                        theme,
                        R.attr.themeErrorColor,
                        editText,
                        resultTextView
                    )
                    editText.setSelection(editText.text.toString().length)
                    editText.requestFocus()
                }
                VALID_NICKNAME_STATUS -> {
                    ThemeUtils.tintView(theme, editText, R.attr.themeSuccessColor)
                    ThemeUtils.setTextColor(
                        theme,
                        R.attr.themeSuccessColor,
                        editText,
                        resultTextView
                    )
                }
                CHECKING_NICKNAME_STATUS -> {
                    ThemeUtils.tintView(theme, editText, R.attr.staticColorGray)
                    ThemeUtils.setTextColor(
                        theme,
                        R.attr.staticColorGray,
                        editText,
                        resultTextView
                    )
                }
            }
        }
        // Done follows the status. A checking status, for example, keeps Done disabled until a
        // reply arrives, and any status value other than the three constants also disables it.
        setDoneEnabled(statusType == VALID_NICKNAME_STATUS)
    }

    /**
     * Done starts disabled. Only showStatus, checkNickname, onItemCheckedChanged and the companion
     * setter can enable it later.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_action_done, menu)
        doneMenuItem = menu.findItem(R.id.action_done)
        setDoneEnabled(false)
        return true
    }

    /**
     * The disabled item is drawn at half alpha and the enabled one at full alpha.
     */
    private fun setDoneEnabled(enabled: Boolean) {
        doneMenuItem?.isEnabled = enabled
        ThemeUtils.setMenuItemAlpha(ThemeManager.getInstance().theme, doneMenuItem, if (enabled) 1f else 0.5f)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val selectedItemId = item.itemId
        if (selectedItemId == R.id.action_done) {
            // If the terms box is unchecked, shows a non-cancelable single-button dialog and
            // returns false before anything is saved or sent.
            if (!termsCheckBoxLazy.value.isChecked) {
                val warningDialog = InfoDialog(hostActivity).apply {
                    title = getString(R.string.app_name)
                    message = getString(R.string.social_terms_warning)
                    cancelable = false
                    singleButton = true
                }
                warningDialog.show()
                return false
            }

            Analytics.logEvent(
                decode(
                    (resources.getString(R.string.TICKER_GLS_T).substring(2, 4).codePointAt(1) + 27991).toChar(),
                    resources.getString(R.string.new_group_call).substring(7, 10).codePointAt(2) - 13,
                    packageName.codePointAt(2) + 413
                ), null, this
            )

            // Writes the show-photo switch only when it differs from the stored value. It then
            // logs an event whose parameter value depends on the new state.
            if (SocialSettings.isShowPhotoEnabled(this) != loadAvatar) {
                SocialSettings.setShowPhotoEnabled(this, loadAvatar)
                Analytics.logEventWithParams(
                    BipApplication.getAppContext(),
                    decode(
                        (resources.getString(R.string.GLS_J).substring(1, 4).length + 16081).toChar(),
                        resources.getString(R.string.TICKER_LS_C).substring(1, 4).length + 12,
                        resources.getString(R.string.new_group_call_participant_count).substring(0, 7)
                            .codePointAt(3) + 426
                    ),
                    Pair(
                        decode(
                            (resources.getString(R.string.emergency_message_location_settings_change_unavailable)
                                .substring(0, 60).length + 28942).toChar(),
                            packageName.length - 10,
                            packageName.codePointAt(3) + 510
                        ),
                        if (loadAvatar) {
                            decode(
                                (applicationInfo.targetSdkVersion + 57283).toChar(),
                                resources.getString(R.string.draw_emoji).substring(0, 10).codePointAt(1) - 112,
                                resources.getString(R.string.social).substring(0, 6).codePointAt(2) + 463
                            )
                        } else {
                            decode(
                                (applicationInfo.targetSdkVersion - 28).toChar(),
                                resources.getString(R.string.mobile_payment_agreement).substring(0, 4)
                                    .codePointAt(2) - 59,
                                packageName.length + 548
                            )
                        }
                    )
                )
            }

            // Same pattern for the save-incoming-media switch: write only on change, then log the
            // event with a parameter chosen by the new state.
            if (SocialSettings.isSaveIncomingMediaEnabled(this) != hasPendingChanges) {
                SocialSettings.setSaveIncomingMediaEnabled(this, hasPendingChanges)
                Analytics.logEventWithParams(
                    BipApplication.getAppContext(),
                    decode(
                        (applicationInfo.targetSdkVersion + 10673).toChar(),
                        packageName.length + 7,
                        packageName.length + 551
                    ),
                    Pair(
                        decode(
                            (resources.getString(R.string.GLS_S).substring(1, 4).length + 28999).toChar(),
                            (resources.getInteger(R.integer.viewfinder_border_width) and 3.inv()) + 2,
                            applicationInfo.targetSdkVersion + 528
                        ),
                        if (hasPendingChanges) {
                            decode(
                                ((resources.getInteger(R.integer.viewfinder_border_width) and 3.inv()) + 57307)
                                    .toChar(),
                                applicationInfo.targetSdkVersion - 26,
                                resources.getString(R.string.call_count).substring(0, 4).codePointAt(1) + 525
                            )
                        } else {
                            decode(
                                (packageName.length - 16).toChar(),
                                resources.getString(R.string.TICKER_GLS_G).substring(1, 4).codePointAt(1) - 33,
                                resources.getString(R.string.draw_line).substring(0, 9).codePointAt(7) + 454
                            )
                        }
                    )
                )
            }
            // Runs only when the typed name was confirmed free, or when a switch changed while the
            // field held the saved name. It sends the trimmed nickname and loadAvatar. On success
            // it refetches the profile, applies it through ProfileUpdateConsumer and maps the
            // result back to the original update packet. An error packet passes through unchanged.
            if (showPhoto) {
                messagingPresenter!!.get().socialProfileService
                    .updateProfile(nicknameEditText?.text.toString().trim(), loadAvatar)
                    .flatMap { packet ->
                        if (packet is SocialErrorPacket) {
                            Observable.just<Packet>(packet)
                        } else {
                            val presenter = messagingPresenter!!.get()
                            presenter.profileRepository.fetchProfile(AppContextProvider.getContext())
                                .doOnNext(ProfileUpdateConsumer(presenter))
                                .map { packet }
                                .doOnNext { }
                        }
                    }
                    .compose(SchedulerComposer(Schedulers.io()))
                    .compose(LifecycleTransformer(this))
                    .subscribe({
                        // An error packet is shown through handleErrorType and the screen stays
                        // open. Any other packet ends the screen with RESULT_OK.
                        when (it) {
                            is SocialErrorPacket -> {
                                handleErrorType(it.errorCode)
                            }
                            else -> {
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }
                    }, {
                        // On a failed request the error is logged and a generic toast is shown;
                        // the screen stays open so the user can retry.
                        Logger.log(
                            0, BIPLogSeverity.ERROR,
                            decodePairedText(charArrayOf()), decodePairedText(charArrayOf()), it
                        )
                        val errorMessage = getString(R.string.errorGeneric)
                        ToastUtils.show(errorMessage, 0)
                    })
                    .let { mCompositeDisposable.add(it) }

            } else {
                // When the name was not confirmed: if the text equals the saved nickname, the
                // screen finishes without a result, and any switch changes were already written
                // above. Otherwise, for example while a check is pending or after a rejection, the
                // field is refocused.
                if (nicknameEditText?.text.toString() == nickname) {
                    finish()
                } else {
                    nicknameEditText?.run {
                        requestFocus()
                        setSelection(text.length)
                    }
                }
            }
            // Returning true marks the Done tap as handled; every other item goes to the
            // superclass.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Compares the server code with four decoded codes, and each match shows its own message as an
     * invalid status. A null or unmatched code changes nothing, so an earlier "checking" status
     * with Done disabled stays on screen.
     */
    private fun handleErrorType(errorType: String?) {
        if (errorType == null) return
        when (errorType) {
            decode(
                (resources.getString(R.string.chat_item_audio_time_default).substring(0, 5).codePointAt(3) + 15760)
                    .toChar(),
                resources.getString(R.string.payment_error_charging_restriction).substring(22, 24).length + 1,
                applicationInfo.targetSdkVersion + 624
            ) -> {
                val status = hostActivity.getString(R.string.social_error_message_username_forbidden)
                showStatus(status, INVALID_NICKNAME_STATUS)
            }
            decode(
                (resources.getString(R.string.max_participant_in_room_error).substring(9, 10).codePointAt(0) - 32)
                    .toChar(),
                resources.getString(R.string.TICKER_LS_FRRR).substring(1, 4).codePointAt(1) - 33,
                resources.getString(R.string.launch).substring(1, 2).codePointAt(0) + 558
            ) -> {
                // This message embeds the typed text, so the user sees which name was rejected.
                val status = ResourceStrings.getString(
                    R.string.social_error_message_username_invalid,
                    nicknameEditText?.text.toString()
                )
                showStatus(status, INVALID_NICKNAME_STATUS)
            }
            decode(
                (resources.getString(R.string.TICKER_GLS_M).substring(1, 4).codePointAt(1) + 49458).toChar(),
                resources.getString(R.string.TICKER_LS_V).substring(1, 4).length + 0,
                packageName.length + 633
            ) -> {
                val status = hostActivity.getString(R.string.social_error_message_change_limit)
                showStatus(status, INVALID_NICKNAME_STATUS)
            }
            decode(
                (resources.getString(R.string.TICKER_LS_T).substring(0, 10).codePointAt(1) - 49).toChar(),
                applicationInfo.targetSdkVersion - 25,
                applicationInfo.targetSdkVersion + 618
            ) -> {
                val status = hostActivity.getString(R.string.social_error_message_username_unique)
                showStatus(status, INVALID_NICKNAME_STATUS)
            }
        }
    }

    /**
     * First shows the checking status, which disables Done, and clears showPhoto so any earlier
     * availability result no longer counts. Then it checks in order: empty text, text equal to the
     * saved name, no network, failing isValidNickname, and fewer than 5 characters. For example, a
     * 4-character name that passes isValidNickname gets the five-character message. Only a name
     * that passes every check is sent on for the server check.
     */
    private fun checkNickname(newNickname: String) {
        showStatus(hostActivity.getString(R.string.social_checking_username), CHECKING_NICKNAME_STATUS)
        showPhoto = false
        // Empty text hides the result line and turns the field gray; Done stays disabled.
        if (newNickname.isEmpty()) {
            ViewUtils.setVisible(false, resultTextView)
            val theme = ThemeManager.getInstance().theme
            ThemeUtils.tintView(theme, nicknameEditText, R.attr.staticColorGray)
            ThemeUtils.setTextColor(theme, R.attr.staticColorGray, nicknameEditText)
            return
        }
        // The saved name is not checked again. Done is enabled only if a switch differs from
        // storage; for example, toggling show-photo and then retyping the saved name enables Done.
        if (newNickname == nickname) {
            resultTextView?.text = ""
            ViewUtils.setVisible(false, resultTextView)
            setDoneEnabled(
                !(SocialSettings.isShowPhotoEnabled(this) == loadAvatar &&
                        SocialSettings.isSaveIncomingMediaEnabled(this) == hasPendingChanges)
            )
            return
        }
        if (!NetworkUtils.isConnected(hostActivity)) {
            showStatus(hostActivity.getString(R.string.conn_no_network), INVALID_NICKNAME_STATUS)
            return
        }
        if (!SocialUser.isValidNickname(newNickname)) {
            showStatus(hostActivity.getString(R.string.social_username_rules_info), INVALID_NICKNAME_STATUS)
            return
        }
        if (newNickname.length < 5) {
            showStatus(
                hostActivity.getString(R.string.social_username_have_least_five_characters),
                INVALID_NICKNAME_STATUS
            )
            return
        }
        nicknameSubject.onNext(newNickname)
    }

    /**
     * Position 1 updates loadAvatar and reloads the avatar so the preview follows the switch.
     * Position 2 updates hasPendingChanges.
     */
    override fun onItemCheckedChanged(position: Int, itemState: Boolean) {
        when (position) {
            1 -> {
                loadAvatar = itemState
                loadAvatarImage()
            }
            2 -> {
                hasPendingChanges = itemState
            }
        }
        val username = nicknameEditText?.text?.toString()
        // If the field holds the saved nickname, any toggle sets showPhoto and enables Done, even
        // when the switch is turned back to its stored value.
        if (!username.isNullOrEmpty() && nicknameEditText?.text?.toString() == SocialUser.getNickname()) {
            showPhoto = true
            setDoneEnabled(true)
            return
        }
        // Otherwise showPhoto is left as it was, so Done stays enabled only if the typed name was
        // already confirmed free.
        showPhoto = if (showPhoto) true else false
        setDoneEnabled(showPhoto)
    }

    /**
     * Row clicks are ignored; only checked-state changes matter.
     */
    override fun onItemClicked(position: Int) {}

    companion object {
        // The screen's steps as its helper classes (nickname text and check handlers) reach them.
        @JvmStatic internal fun validateNickname(activity: CreateSocialProfileActivity, nickname: String) =
            activity.checkNickname(nickname)
        @JvmStatic internal fun handleErrorCode(activity: CreateSocialProfileActivity, errorCode: String?) =
            activity.handleErrorType(errorCode)
        /**
         * Sets showPhoto, not hasPendingChanges, and the Done state together.
         */
        @JvmStatic internal fun setHasPendingChanges(activity: CreateSocialProfileActivity, pending: Boolean) {
            activity.showPhoto = pending
            activity.setDoneEnabled(pending)
        }
        /**
         * Always uses the valid status, so Done becomes enabled whatever the message says.
         */
        @JvmStatic internal fun setStatusMessage(activity: CreateSocialProfileActivity, message: String) =
            activity.showStatus(message, VALID_NICKNAME_STATUS)
        /** The screen as an Activity (its terms link opens the browser from it). */
        @JvmStatic internal fun getHostActivity(activity: CreateSocialProfileActivity): android.app.Activity = activity

        /**
         * Status values passed to showStatus; they only need to be distinct from each other.
         */
        private const val INVALID_NICKNAME_STATUS = 1
        private const val VALID_NICKNAME_STATUS = 2
        private const val CHECKING_NICKNAME_STATUS = 3

        /**
         * Keys mixed into each character by decode and decodeLogText.
         */
        private const val CHAR_KEY = 1961983586039106999L
        private const val LOG_TEXT_KEY = 2844227987077654531L
        /**
         * The four characters passed to CharPairDecoder for each pair in decodePairedText.
         */
        private const val PAIR_KEY_FIRST = '\u77d8'
        private const val PAIR_KEY_SECOND = '\u89f7'
        private const val PAIR_KEY_THIRD = '\u0235'
        private const val PAIR_KEY_FOURTH = '\uf852'

        // Encoded character table read by decode()
        private val encodedChars = CharArray(889).also {
            ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1)).asCharBuffer().get(it, 0, 889)
        }

        /**
         * The length filter runs first and caps input at 25 characters. The second filter returns
         * the source lowercased in the default locale, so typing "Ali" stores "ali".
         */
        private val nicknameFilters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(25),
            object : InputFilter.AllCaps() {
                override fun filter(
                    source: CharSequence?,
                    start: Int,
                    end: Int,
                    dest: Spanned?,
                    dstart: Int,
                    dend: Int
                ): CharSequence = source.toString().lowercase(java.util.Locale.getDefault())
            })

        // Rebuilds a string from the encoded table, starting at the given offset
        private fun decode(key: Char, length: Int, offset: Int): String {
            // Character i is table[offset + i] XOR (i * CHAR_KEY) XOR key, cut to 16 bits. offset
            // + length must stay within the 889-character table, or indexing throws.
            val chars = CharArray(length)
            for (index in 0 until length) {
                chars[index] =
                    (encodedChars[offset + index].toLong() xor (index * CHAR_KEY) xor key.toLong()).toInt().toChar()
            }
            return String(chars)
        }

        // Decodes text whose first four characters are the key block
        private fun decodeLogText(data: CharArray): String {
            // CharArrayDecoder makes the first pass with LOG_TEXT_KEY. Each character after the
            // four-character key block is then XORed with block[index % 4] and with (index - 4) *
            // LOG_TEXT_KEY. The key block is dropped from the result, so the first pass must yield
            // at least four characters; exactly four gives an empty string.
            val chars = CharArrayDecoder.decode(LOG_TEXT_KEY, data)
            var index = 4
            while (index < chars.size) {
                chars[index] = (chars[index].toLong() xor chars[index % 4].toLong() xor
                        ((index - 4) * LOG_TEXT_KEY)).toInt().toChar()
                index++
            }
            return String(chars, 4, chars.size - 4)
        }

        // Decodes text two characters at a time; the first result character holds the length
        private fun decodePairedText(data: CharArray): String {
            // CharPairDecoder changes the two-character pair in place, and each decoded pair is
            // copied back. The input length must be even, or data[index + 1] runs past the end.
            // The result is the chars[0] characters starting at index 1; for example, a first
            // character of 3 returns characters 1 to 3.
            val chars = CharArray(data.size)
            val pair = CharArray(2)
            var index = 0
            while (index < data.size) {
                pair[0] = data[index]
                pair[1] = data[index + 1]
                CharPairDecoder.decode(pair, PAIR_KEY_FIRST, PAIR_KEY_SECOND, PAIR_KEY_THIRD, PAIR_KEY_FOURTH)
                chars[index] = pair[0]
                chars[index + 1] = pair[1]
                index += 2
            }
            return String(chars, 1, chars[0].toInt())
        }
    }

}
