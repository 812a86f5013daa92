/*
 * Creates a new group chat or broadcast list from participants passed in the starting intent. The
 * user enters a name of up to 25 counted characters and can pick an avatar; groups can also pick a
 * time setting. onCreate reads the extras, rejects too few participants, sets up the views and
 * wires the Rx click and text streams. onCreateClicked asks the messaging presenter to create the
 * chat with bip users only, optionally uploads the avatar, then createGroupSuccess opens the chat
 * or returns a result. Keyboard and emoji panel state lives in emojiBtn's tag, changed through
 * setPanelType, and the avatar file is owned by avatarPathHolder until it is released.
 */
package com.sysabex.bip.ui.groupchat

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.sysabex.bip.R
import com.sysabex.bip.emoji.EmojiPanelHandler
import com.sysabex.bip.emoji.EmojiPanelListener
import com.sysabex.bip.emoji.EmojiPanelMode
import com.sysabex.bip.emoji.view.EmojiEditText
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.ui.adapters.GroupSelectedUsersListAdapter
import com.sysabex.bip.ui.avatar.AvatarUploader
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.chat.ChatViewType
import com.sysabex.bip.ui.chat.EmojiPanelPresenter
import com.sysabex.bip.ui.chat.importedchat.ImportChatObject
import com.sysabex.bip.ui.firststart.profile.ProfileHandler
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.bip.utils.LiveDataBinder
import com.sysabex.biputil.ClickThrottler
import com.sysabex.biputil.KeyboardUtils
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.glide.GlideRequests
import com.sysabex.biputil.network.NetworkUtils
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewTransparentDecoration
import com.sysabex.biputil.ui.util.rxjava.ActivityLifecycleTransformer
import com.sysabex.core_ui.AvatarPathHolder
import common.AvatarActivityResult
import common.ToastHelper
import o.MessageBodyParser
import o.StringFormatter
import unnamed.RxSchedulers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Implements EmojiPanelListener, so the emoji panel calls deleteLastChar, insertEmoji and
 * onKeyboardStateChanged back into this activity; each of them acts on groupName or on the panel
 * state.
 */
class GroupNewActivity : BaseFragmentToolbarActivity(), EmojiPanelListener {
    /** What follows a generated builder's start (as androidannotations' PostActivityStarter, which is final), as the terms screen names it. */
    class ActivityStarter(@Suppress("unused") private val context: android.content.Context?)

    /**
     * The current value is stored in emojiBtn.tag rather than in a field; the tag starts null, so
     * the first setPanelType call runs whatever type it is given.
     */
    enum class PanelType {
        KEYBOARD, EMOJI_KEYBOARD, NONE
    }

    /**
     * Set once from EXTRA_IS_BROADCAST in onCreate; when true, the titles change, time selection
     * is hidden, the avatar image is disabled, creation goes to createBroadcastList and no avatar
     * upload runs.
     */
    private var isBroadcast = false
    /**
     * When non-null, the participant minimum drops to one, time selection is hidden, and the
     * screen returns a result to its caller instead of opening the chat.
     */
    private var importChatObject: ImportChatObject? = null
    /**
     * Written only by onKeyboardStateChanged; setPanelType and onBackPressed read it to decide
     * whether to show or hide the soft keyboard.
     */
    private var isKeyboardVisible = false
    /**
     * Mirrors avatarPathHolder's path; it is set only in setGroupAvatar and read at creation to
     * decide whether to upload an avatar.
     */
    private var groupAvatarPath: String? = null

    /**
     * Owns the picked avatar file; it is released in setGroupAvatar when replaced by a different
     * path, after a successful upload, and in onDestroy.
     */
    private var avatarPathHolder: AvatarPathHolder? = null

    /**
     * Sends a single DEL key-down event, so the deletion goes through the field's normal key
     * handling and also fires the text-change subscription.
     */
    override fun deleteLastChar() {
        groupName.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
    }

    /**
     * The height is passed on every call, but the panel type changes only when the keyboard
     * appears; hiding the keyboard keeps the current type so an open emoji panel can stay up.
     */
    override fun onKeyboardStateChanged(keyboardHeight: Int, visibility: Boolean) {
        emojiPanelHandler.setKeyboardHeight(keyboardHeight)
        isKeyboardVisible = visibility

        if (visibility) {
            setPanelType(PanelType.KEYBOARD)
        }
    }

    /**
     * leftCharsCount is refreshed by the text-change subscription, so it reflects the last
     * accepted text; an emoji that overshoots the limit is cut by that same subscription.
     */
    override fun insertEmoji(emoji: String?) {
        // Emoji is only inserted while there are characters left
        if (leftCharsCount > 0) {
            groupName.insertEmoji(emoji)
        }
    }

    private val newGroupLayout by lazy {
        findViewById<ConstraintLayout>(R.id.new_group_layout)
    }
    private val groupAvatarImage by lazy {
        findViewById<ImageView>(R.id.group_avatar)
    }
    val groupName by lazy {
        findViewById<EmojiEditText>(R.id.group_name)
    }
    /**
     * Characters remaining out of 25, counted by StringFormatter.characterCount; only the
     * text-change subscription updates it, so it stays 25 until the first edit.
     */
    var leftCharsCount = 25
    private val leftCharsCountText by lazy {
        findViewById<TextView>(R.id.left_chars_count)
    }
    val emojiBtn by lazy {
        findViewById<ImageView>(R.id.emoji_btn)
    }
    val createBtn by lazy {
        findViewById<View>(R.id.group_create_btn)
    }
    private val participantsRecyclerView by lazy {
        findViewById<RecyclerView>(R.id.group_participants)
    }
    private val groupTimeSelection by lazy {
        findViewById<TextView>(R.id.group_time_selection)
    }
    /**
     * Time setting sent to and received back from GroupTimeSelectActivity; it is 0 until a result
     * arrives and is passed only to createGroupChat, not to broadcasts.
     */
    private var groupTimeDiff: Long = 0
    /**
     * Index of the chosen option on the time screen, kept only so that screen reopens on the same
     * choice.
     */
    private var groupTimeSelectedIndex = 0
    private val groupTimeVisibility by lazy {
        findViewById<View>(R.id.group_time_group)
    }

    private var profileHandler: ProfileHandler? = null
    /**
     * Filled once in onCreate from EXTRA_PARTICIPANTS_LIST; it may hold non-bip users, who are
     * filtered out each time the list is shown or submitted.
     */
    private val selectedParticipants = ArrayList<GroupNewSelectedUserInfo>()

    /**
     * Created on first use, with this activity passed as the presenter's listener.
     */
    val emojiPanelHandler: EmojiPanelHandler by lazy {
        EmojiPanelPresenter(
            this,
            ChatHelper.getViewConfig(ChatViewType.EMOJI_PANEL)
        )
    }

    /**
     * A 300 ms throttle for the emoji button, applied in addition to the Rx throttleFirst.
     */
    private val clickThrottler = ClickThrottler(300L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.group_new)

        // A missing extras bundle leaves the list empty, so the participant check below fails and
        // the screen closes.
        this.intent?.extras?.let {
            isBroadcast = it.getBoolean("EXTRA_IS_BROADCAST")
            importChatObject = it.getParcelable("extra_import_chat_object")

            val participants = it.getParcelableArrayList<GroupNewSelectedUserInfo>("EXTRA_PARTICIPANTS_LIST")
            if (participants != null) {
                selectedParticipants.addAll(participants)
            }
        }

        // An import needs one participant and a new chat needs two; for example, a normal group
        // with one selected user is rejected. Non-bip users count here, because filtering happens
        // later.
        val isThereEnoughParticipants = when (importChatObject) {
            null -> selectedParticipants.size >= 2
            else -> selectedParticipants.size >= 1
        }

        if (!isThereEnoughParticipants) {
            ToastHelper.show(R.string.errorGeneric, this, 0)
            finish()
            return
        }

        // Imports that are not one-to-one prefill the chat name; focus is requested in a post so
        // that it runs after layout.
        if (importChatObject != null) {
            importChatObject?.let {
                if (!it.isOneToOneChat) {
                    groupName.setText(it.chatName)
                    groupName.post { groupName.requestFocus() }
                }

                ViewUtils.setVisible(false, groupTimeVisibility)
            }
        }

        setToolbarTitle(R.string.groupNewHeaderText)

        // The broadcast setup replaces the group title set just above.
        if (isBroadcast) {
            setToolbarTitle(R.string.broadcastNewHeaderText)
            groupName.setHint(R.string.broadcastNewNameHint)

            groupAvatarImage.isEnabled = false
            ThemeUtils.getTintedDrawable(ThemeManager.instance.currentTheme(), R.drawable.ic_new_broadcast, R.attr.themeActionColor)?.let {
                groupAvatarImage.setImageDrawable(it)
                groupAvatarImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                val padding = ViewUtils.dpToPx(13f)
                groupAvatarImage.setPadding(padding, padding, padding, padding)
            }

            ViewUtils.setVisible(false, groupTimeVisibility)

            val groupDescription = findViewById<TextView>(R.id.group_description)
            groupDescription.setText(R.string.broadcastCreateInstructions)
            groupAvatarImage.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            // Non-broadcast chats start without an avatar, which shows the tinted camera icon.
            setGroupAvatar(null)
            groupAvatarImage.contentDescription = getString(R.string.conversationListAdapterPhotoBtnDesc)
        }

        // The emoji panel closes at once before the picker opens; the chosen image comes back
        // through the non-99 branch of onActivityResult.
        groupAvatarImage.setOnClickListener {
            showEmojiPanel(false)
            MessageBodyParser.pickImage(this)
        }

        emojiBtn.contentDescription = getString(R.string.emoji)

        val emojiClickListener = View.OnClickListener {
            // The tag holds the current PanelType, so the button toggles between keyboard and
            // emoji panel; from NONE or a null tag it opens the emoji panel.
            if (emojiBtn.tag == PanelType.EMOJI_KEYBOARD) {
                setPanelType(PanelType.KEYBOARD)
            } else {
                setPanelType(PanelType.EMOJI_KEYBOARD)
            }
        }
        // Clicks are dropped while the button is hidden, and must pass both the 300 ms Rx throttle
        // and clickThrottler.
        compositeDisposable.add(emojiBtn
            .clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .filter { emojiBtn.visibility == View.VISIBLE }
            .subscribe { clickThrottler.throttle { emojiClickListener.onClick(emojiBtn) } }
        )

        // Create clicks are limited to one per 200 ms; onCreateClicked also disables the button,
        // which blocks repeats while a request runs.
        compositeDisposable.add(createBtn
            .clicks()
            .throttleFirst(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onCreateClicked() }
        )

        // Stays disabled until the name contains text other than whitespace.
        createBtn.isEnabled = false
        compositeDisposable.add(groupName
            .afterTextChangeEvents()
            .subscribe { event ->
                val textStr = event.editable?.toString() ?: ""
                val textLength = StringFormatter.characterCount(textStr)

                // Over the limit, the text is cut to its first 25 code points and the cursor moves
                // to the end; that setText fires this subscription again, and the new pass updates
                // the counter.
                if (textLength > 25) {
                    groupName.setText(textStr.substring(0, textStr.offsetByCodePoints(0, 25)))
                    groupName.setSelection(groupName.length())
                    return@subscribe
                }

                // For example, a 10-character name leaves 15; the counter is hidden while the text
                // is empty.
                val leftChars = 25 - textLength
                leftCharsCount = leftChars
                ViewUtils.setVisible(textLength != 0, leftCharsCountText)
                leftCharsCountText.text = leftCharsCount.toString()

                // A whitespace-only name keeps creation disabled, matching the trim applied when
                // the name is submitted.
                createBtn.isEnabled = textStr.trim().isNotEmpty()
            })

        // Only bip users are listed as participants
        participantsRecyclerView.addItemDecoration(BipRecyclerViewTransparentDecoration(ViewUtils.dpToPx(20f), 4))
        val participants = ArrayList<GroupNewSelectedUserInfo>()
        selectedParticipants.forEach {
            if (it.isBipUser()) {
                participants.add(it)
            }
        }
        // The adapter receives the filtered copy, so selectedParticipants itself is not changed.
        participantsRecyclerView.adapter = GroupSelectedUsersListAdapter(participants, false, true, null)

        groupName.requestFocus()

        groupTimeSelection.setOnClickListener {
            setPanelType(PanelType.NONE)
            // The time screen opens on the kept choice; its answer comes back as request 99.
            startActivityForResult(Intent(this, GroupTimeSelectActivity::class.java).putExtra("GROUP_TIME_DIFF", groupTimeDiff)
                    .putExtra("GROUP_TIME_DIFF_SELECTED_INDEX", groupTimeSelectedIndex), 99)
        }

        setUpToolbar()

        // Fires when the avatar-failure dialog built in onCreateClicked returns; its bundle
        // carries the group jid and the rejected jids, so creation finishes on the success path.
        supportFragmentManager.setFragmentResultListener("DIALOG_RESULT_AVATAR_UPLOAD_FAILED", this) { _, result ->
            // The group exists even though its avatar upload failed
            val groupJid = result.getString("EXTRA_GROUP_JID")
            val rejectedJids = result.getStringArrayList("EXTRA_REJECTED_JID")
            if (groupJid != null) {
                createGroupSuccess(groupJid, rejectedJids ?: emptyList())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Hides any keyboard still open for this window as the screen goes away.
        KeyboardUtils.hideKeyboardForWindow(window)

        // Releases a picked avatar that was never uploaded; after a successful upload the holder
        // is already null.
        avatarPathHolder?.release()
        avatarPathHolder = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        getPermissionChecker().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun onCreateClicked() {
        // The offline check runs first, so no request is sent and the button stays enabled;
        // showCreateGroupError then picks the connectivity message.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showCreateGroupError(null)
            return
        }

        createBtn.isEnabled = false

        // Only bip users become members
        val participants = ArrayList<GroupNewSelectedUserInfo>()
        selectedParticipants.forEach {
            if (it.isBipUser()) {
                participants.add(it)
            }
        }
        // Jids come from the bip-only copy, and the name is trimmed to match the rule that enables
        // the button.
        val participantJids = participants.map { it.getJid() }
        val name = groupName.text.toString().trim()

        val presenter = messagingPresenter!!.get()
        // Both branches produce a pair of group jid and rejected jids; broadcasts never report
        // rejected users, so their list is empty.
        val createGroupObservable: Observable<Pair<String, List<String>>> = if (isBroadcast) {
            presenter.blockListManager
                .createBroadcastList(name, participantJids)
                .map { Pair(it, emptyList<String>()) }
        } else {
            // The rejected users returned by createGroupChat are reduced to their jids.
            presenter
                .createGroupChat(name, participantJids, null, groupTimeDiff)
                .map { (groupJid, rejectedUsers) ->
                    Pair(groupJid, rejectedUsers!!.map { it.jid })
                }
        }

        // For each created chat, an avatar upload runs only for a group with a picked path;
        // otherwise the jid passes straight through.
        val op = createGroupObservable
            .flatMap { (groupJid, rejectedJids) ->
                val avatarPath = groupAvatarPath
                val uploadObservable = if (!isBroadcast && avatarPath != null) {
                    AvatarUploader(applicationContext, groupJid, 0)
                        .upload("GroupNewActivity", avatarPath)
                        .doOnNext {
                            // Once the upload emits, the holder is released and cleared, so
                            // onDestroy does not release it a second time.
                            avatarPathHolder?.let { holder ->
                                holder.release()
                                avatarPathHolder = null
                            }
                        }
                        .map {
                            AppLogger.info("GroupNewActivity", "uploadGroupAvatar success")
                            groupJid
                        }
                } else {
                    Observable.just(groupJid)
                }

                // Only upload failures are caught here; errors from creating the chat itself reach
                // the subscriber's error callback.
                uploadObservable
                    .map {
                        Pair(groupJid, rejectedJids)
                    }
                    .onErrorResumeNext { _: Throwable ->
                        val bundle = bundleOf(
                            "EXTRA_GROUP_JID" to groupJid,
                            "EXTRA_REJECTED_JID" to ArrayList(rejectedJids)
                        )
                        // The dialog's result key and bundle keys match what the listener
                        // registered in onCreate reads.
                        val dialog = BipDialogBuilder2(BipDialogType.Error).apply {
                            resultKey = "DIALOG_RESULT_AVATAR_UPLOAD_FAILED"
                            setResultBundle(bundle)
                            messageRes = R.string.groupPhotoUploadFailed
                            positiveButtonRes = R.string.okButtonText
                        }.build()
                        dialog.showDialog(supportFragmentManager, "BipFragmentDialog")
                        // At this point the group already exists. Completing empty after the dialog
                        // is shown skips both the success and error paths below. The flow finishes
                        // later through the dialog result listener registered in onCreate.
                        Observable.empty<Pair<String, List<String>>>()
                    }
            }
            .compose(RxSchedulers.applySchedulers())
            .compose(ActivityLifecycleTransformer(this))

        // On success the button stays disabled because the screen is finishing; on error it is
        // re-enabled so the user can retry.
        compositeDisposable.add(op.subscribe({
            createBtn.isEnabled = false
            createGroupSuccess(it.first, it.second)
        }, {
            createBtn.isEnabled = true
            showCreateGroupError(it)
        }))
    }

    /**
     * e is null for the offline pre-check; the message is chosen from the current connectivity, so
     * a failure while online shows the generic error.
     */
    private fun showCreateGroupError(e: Throwable?) {
        AppLogger.error("GroupNewActivity", "create group chat failed", e)
        val res = if (NetworkUtils.isNetworkAvailable(this))
            R.string.groupCreateError
        else
            R.string.internet_connectivity
        Snackbar.make(newGroupLayout, getString(res), Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Also reached from the avatar-failure dialog listener. Without an import, it opens the main
     * activity with CLEAR_TOP and then the new chat on top of it; with an import, it returns the
     * jid, the import object and participant jids to the caller instead.
     */
    private fun createGroupSuccess(bipGroupId: String, rejectedUsers: List<String>) {
        AppLogger.debug("GroupNewActivity", "createGroupSuccess: $bipGroupId")

        messagingPresenter!!.get().onGroupCreated(bipGroupId)

        if (importChatObject == null) {
            Intent(this, BiPActivity::class.java).run {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(this)
            }

            ChatHelper.createIntent(this, bipGroupId).run {
                putExtra("EXTRA_IN_NEW_GROUP", true)
                putStringArrayListExtra("EXTRA_REJECTED_USERS", ArrayList(rejectedUsers))
                startActivity(this)
            }
        } else {
            Intent().run {
                putExtra("extra_group_jid", bipGroupId)
                putExtra("extra_new_chat", true)
                putExtra("extra_import_chat_object", importChatObject)
                putStringArrayListExtra("EXTRA_REJECTED_USERS", ArrayList(rejectedUsers))
                // Uses all selected participants, non-bip users included, with duplicates removed
                // by distinct.
                val selectedParticipantJids = selectedParticipants.map { it.getJid() }
                putStringArrayListExtra(
                    "extra_new_chat_jids",
                    ArrayList(selectedParticipantJids.distinct())
                )
                setResult(RESULT_OK, this)
            }
        }

        // Both branches end here, closing the screen.
        finish()
    }

    // Closes an open emoji panel; with show set, after a short delay
    fun showEmojiPanel(show: Boolean) {
        // Does nothing when the panel is already hidden.
        if (!emojiPanelHandler.isPanelVisible()) {
            return
        }

        if (show) {
            // The delay lets the keyboard, which setPanelType requests just before, come up before
            // the panel hides.
            groupName.postDelayed({
                emojiPanelHandler.hidePanel()
            }, 300)
        } else {
            emojiPanelHandler.hidePanel()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both the time screen and the avatar picker.
        if (resultCode != RESULT_OK) {
            return
        }

        if (requestCode == 99) {
            data?.run {
                // Missing extras default to 0, and the label is then refreshed from the stored
                // value.
                groupTimeDiff = getLongExtra("GROUP_TIME_DIFF", 0)
                groupTimeSelectedIndex = getIntExtra("GROUP_TIME_DIFF_SELECTED_INDEX", 0)
            }

            groupTimeSelection.text = LiveDataBinder.formatGroupTimeDiff(groupTimeDiff, this)
        } else {
            // Any other request code goes to AvatarActivityResult, whose selection callback wraps
            // the path in a new holder.
            data?.let {
                AvatarActivityResult.handle(
                    this,
                    { selection ->
                        setGroupAvatar(AvatarPathHolder(selection.path))
                    },
                    requestCode,
                    it
                )
            }
        }
    }

    /**
     * true shows the smile icon, for a tap that opens the emoji panel; false shows the keyboard
     * icon.
     */
    fun updateEmojiIcon(showEmoji: Boolean) {
        ThemeUtils.tintIcon(
            if (showEmoji) {
                R.drawable.ic_smile_icon
            } else {
                R.drawable.ic_chat_keyboard
            },
            R.attr.themeActionColor,
            emojiBtn,
            ThemeManager.instance.currentTheme()
        )
    }

    fun setGroupAvatar(avatarPathHolder: AvatarPathHolder?) {
        // The old holder is released only when the path changes, so a holder for the same path
        // keeps its file; the new holder then replaces the old one.
        if (this.avatarPathHolder?.path != avatarPathHolder?.path) {
            this.avatarPathHolder?.release()
        }
        this.avatarPathHolder = avatarPathHolder
        groupAvatarPath = this.avatarPathHolder?.path
        // A path loads the local file with a circle crop; a null path shows the tinted camera
        // icon.
        groupAvatarPath?.let {
            (Glide.with(this) as GlideRequests).load("file://$groupAvatarPath").circleCrop().into(groupAvatarImage)
        } ?: run {
            val theme = ThemeManager.instance.currentTheme()

            groupAvatarImage.setImageDrawable(
                ThemeUtils.getTintedDrawable(theme, R.drawable.ic_camera, R.attr.themeActionColor)
            )
        }
    }

    override fun onBackPressed() {
        // The handler gets the first chance at the press; after that, an open panel without the
        // keyboard is closed instead of leaving the screen.
        if (emojiPanelHandler.handleBackPress()) {
            return
        }

        if (emojiPanelHandler.isPanelVisible() && !isKeyboardVisible) {
            setPanelType(PanelType.NONE)
            return
        }

        super.onBackPressed()
    }

    fun setPanelType(panelType: PanelType) {
        // A request for the current type is ignored, so only real changes update the icon, panel
        // and keyboard.
        if (panelType == emojiBtn.tag) {
            return
        }

        AppLogger.debug("GroupNewActivity", "setPanelVisibility $panelType")

        emojiBtn.tag = panelType

        when (panelType) {
            PanelType.NONE -> {
                updateEmojiIcon(true)
                emojiBtn.contentDescription = getString(R.string.emoji)
                showEmojiPanel(false)
                if (isKeyboardVisible) {
                    KeyboardUtils.hideKeyboard(this, groupName, true)
                }
            }
            PanelType.KEYBOARD -> {
                updateEmojiIcon(true)
                emojiBtn.contentDescription = getString(R.string.emoji)
                if (!isKeyboardVisible) {
                    // The keyboard is shown first and the panel is hidden after a delay, which is
                    // the order the postDelayed in showEmojiPanel expects.
                    KeyboardUtils.showKeyboard(this, groupName, true)
                    showEmojiPanel(true)
                }
            }
            PanelType.EMOJI_KEYBOARD -> {
                updateEmojiIcon(false)
                emojiBtn.contentDescription = getString(R.string.keyboard)
                // Passes the keyboard's visibility to the panel, then hides the keyboard if it is
                // showing.
                emojiPanelHandler.showPanel(isKeyboardVisible, EmojiPanelMode.EMOJI_ONLY)

                if (isKeyboardVisible) {
                    KeyboardUtils.hideKeyboard(this, groupName, true)
                }
            }
        }
    }

    /** An MQTT operation's token (the MQTT manager makes it here): its client, listener and topics. */
    class ClientToken @JvmOverloads constructor(
        val client: org.eclipse.paho.android.service.MqttAndroidClient,
        private val listener: o.MqttActionListener?,
        val topics: Array<String>? = null
    ) : o.ActionToken {
        /**
         * Returns the listener given to the constructor, or null when none was passed.
         */
        override fun getActionCallback(): o.MqttActionListener? = listener
    }
}
