/*
 * Runs the info screen of a social group: it loads the group's entity, shows its name, date,
 * description, category and picture, and offers edits such as name, description, picture, members,
 * admin-only mode and offline status. Data arrives through onInfoLoaded and onGroupInfoLoaded.
 * Those callbacks fill the views and show admin-only controls only when the loaded entity marks
 * the user an admin. Each edit is sent to the server through the messaging or cofi presenter as an
 * Rx chain, and every chain is added to compositeDisposable. Results from the name and description
 * editors return through onActivityResult with request codes 17 and 18. Any other code goes to the
 * image picker, which ends in an avatar upload. The companion exposes the activity's private state
 * as static accessors for the click-listener classes that receive the activity. Several of those
 * accessors require that onInfoLoaded has already set socialInfo.
 */
package com.sysabex.bip.ui.social

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.bumptech.glide.Glide
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.ui.avatar.AvatarChooserDialog
import com.sysabex.bip.ui.base.BaseInfoActivity
import com.sysabex.bip.ui.chat.sharedmedia.SharedMediaListener
import com.sysabex.bip.groupinvite.data.GroupInviteUser
import com.sysabex.bip.ui.groupchat.GroupParticipant
import com.sysabex.bip.ui.customviews.AppBarHeaderView
import com.sysabex.bip.ui.customviews.EditIconBehaviour
import com.sysabex.bip.ui.dialogs.GroupParticipantOptionsDialog
import com.sysabex.bip.ui.toolbar.BaseCollapsedToolbarInfoActivity
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.biputil.BIPLogSeverity
import com.sysabex.biputil.FileUtil
import com.sysabex.entities.Fts.response.UploadResponseBean
import com.sysabex.entities.Sql.BaseInfoEntity
import dagger.Lazy
import java.io.File
import java.nio.ByteBuffer
import o.ActivityComposer
import common.AnalyticsLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import com.sysabex.bip.logger.AppLogger
import o.AvatarHelper
import o.BipProgressDialog
import o.BipTheme
import common.CofiPresenter
import o.ComplaintManagerPresenter
import io.reactivex.disposables.CompositeDisposable
import o.FileTransferPresenter
import o.FileUrlExtension
import com.sysabex.biputil.glide.GlideRequests
import common.GroupInfo
import o.ImagePickerHelper
import javax.inject.Inject
import o.KeyValue
import io.reactivex.Observable
import o.OfflineStatusIQ
import o.PacketRequestHelper
import o.PacketTimeExtension
import com.sysabex.biputil.permission.PermissionManager
import o.PickedImage
import o.PickerCallbackAdapter
import o.SaveDescriptionConsumer
import o.SchedulerComposer
import io.reactivex.schedulers.Schedulers
import common.ServerClock
import androidx.core.app.ShareCompat
import io.reactivex.Single
import o.SocialDescriptionIQ
import o.SocialGroupHelper
import o.ThemeHelper
import o.ToastUtil
import o.UploadCallback
import zen.ViewUtils
import io.reactivex.rxkotlin.addTo

/**
 * Of the UploadCallback methods, only onUploadError and onUploadSuccess do work here; the start,
 * progress and cancel hooks are empty or fixed.
 */
class SocialInfoActivity : BaseInfoActivity(), UploadCallback, SharedMediaListener {

    /**
     * These views are looked up on first access, so none may be read before the content view
     * exists; setupViews is the first place that touches them.
     */
    private val sendMessagesView: View by lazy { findViewById<View>(R.id.fl_group_info_send_messages) }
    private val sendMessagesStateView: TextView by lazy { findViewById<TextView>(R.id.text_view_send_messages_state_info) }
    /**
     * The switch is typed nullable, so theme, load and offline-status code reach it with safe
     * calls only.
     */
    private val offlineStatusSwitch: SwitchCompat? by lazy { findViewById<SwitchCompat>(R.id.sw_offline_status) }
    private val exitView: View by lazy { findViewById<View>(R.id.ll_group_info_exit) }
    private val editIconView: ImageView by lazy { findViewById<ImageView>(R.id.iv_group_info_edit) }
    private val descriptionEditView: TextView by lazy { findViewById<TextView>(R.id.groupInfoDescriptionEdit) }
    private val complaintView: View by lazy { findViewById<View>(R.id.ll_group_info_compliant) }
    private val categoryTextView: TextView by lazy { findViewById<TextView>(R.id.appbar_category_text) }
    private val groupInfoTitleView: TextView by lazy { findViewById<TextView>(R.id.groupInfoTitle) }


    @Inject
    lateinit var complaintManagerPresenterLazy: Lazy<ComplaintManagerPresenter>

    @Inject
    lateinit var cofiPresenter: Lazy<CofiPresenter>

    @Inject
    lateinit var fileTransferPresenter: Lazy<FileTransferPresenter>


    /**
     * Stays null until onInfoLoaded casts the loaded entity; editable and joined read false while
     * it is null.
     */
    private var socialInfo: BaseInfoEntity.Social? = null
    private var progressDialog: BipProgressDialog? = null
    /**
     * Mirrors the server's admin-only sending flag; it is set in onInfoLoaded and
     * setOnlyAdminSendMessages and is reported by isAdminOnly.
     */
    private var onlyAdminSendMessages: Boolean = false
    private var avatarChooserDialog: AvatarChooserDialog? = null
    /**
     * Holds the last picked image so its three files can be deleted before the next pick replaces
     * it.
     */
    private var fileInfo: PickedImage.Result? = null
    /**
     * Held only for the companion's getPhotoDialog and setPhotoDialog; nothing else in this class
     * reads it.
     */
    private var photoDialog: common.AvatarDialog? = null

    // What the screen's other base version held, as this screen uses it: the screen itself, whether the user may edit
    // the group (an admin), the header, whether the user is a member, the members as the participant dialog knows them.
    private val activity: Activity get() = this
    /**
     * A null socialInfo makes this false, so admin-only views stay hidden and the participant
     * dialog stays closed until info loads.
     */
    private val editable: Boolean get() = socialInfo?.isAdmin == true
    private val appBarHeader: AppBarHeaderView? get() = appBarHeaderView
    private val joined: Boolean get() = socialInfo?.isJoined == true
    /**
     * A GroupInfo created with the screen; the GroupInfo passed to onGroupInfoLoaded is not stored
     * here.
     */
    private val groupInfo = GroupInfo()
    private val groupInfoTitle: TextView get() = groupInfoTitleView

    fun avatarView(): ImageView? = avatarView

    fun permissionManager(): PermissionManager = getPermissionManager()

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    /**
     * Only reorders the arguments for updateCreateDateHeader, which takes the date first.
     */
    private fun setHeader(title: String, creationDate: Long) = updateCreateDateHeader(creationDate, title)

    private fun setDescription(description: String?) {
        descriptionView?.text = description
    }

    private fun setGroupNameText(name: String) {
        // The name goes to both the toolbar and the header, so the collapsed and expanded states
        // show the same text.
        setToolbarTitle(name)
        setHeaderTitle(name)
    }

    private fun onGroupNameSaved(name: String) {
        // Changes only the local entity; the server is updated by saveGroupName before this runs.
        socialInfo?.socialGroupName = name
    }

    /**
     * Each of these four builds a fresh listener and calls its onClick with the matching view, so
     * the lambdas in setupViews reuse the listener classes' logic.
     */
    private fun showLeaveGroupDialog() = ExitGroupClickListener(this).onClick(exitView)

    private fun showSendMessagesOptions() = AdminModeClickListener(this).onClick(sendMessagesView)

    private fun openDescriptionEditor() = SocialInfoNameClickListener(this).onClick(descriptionEditView)

    private fun openNameEditor() = SocialInfoTitleClickListener(this).onClick(groupInfoTitleView)

    /** A member may leave the group and switch its offline messages. */
    private fun setupJoinedOptions() {
        // These replace earlier listeners: the exit view had a lambda from setupViews. The
        // offline-status row had a lambda set in onInfoLoaded just before this call, so
        // ActivityClickListener is the one left on that row.
        exitView.setOnClickListener(ExitGroupClickListener(this))
        findViewById<View>(R.id.ll_group_info_offline_status).setOnClickListener(ActivityClickListener(this))
    }

    /** 1: the member's admin role toggled; 2: the member removed. The list reloads once the server took it. */
    private fun onParticipantOptionSelected(participant: GroupInfo.Participant, action: Int) {
        // Errors go to onUploadError, which logs and toasts. On success, refreshMembers reloads
        // the list.
        SocialGroupHelper.updateParticipant(messagingPresenter.get(), groupJid, participant.jid, action)
            .compose(SchedulerComposer(Schedulers.io()))
            .compose(ActivityComposer(this))
            .subscribe({ refreshMembers() }, { e -> onUploadError(e, null) })
            .addTo(compositeDisposable)
    }

    override fun setupToolbar() {
        // The header starts out of edit mode; tapping the avatar opens ProfileClickListener.
        appBarHeaderView?.setEditMode(false)
        avatarView?.setOnClickListener(ProfileClickListener(this))
    }

    /**
     * The base class's save request is answered by the name save alone.
     */
    override fun saveGroupInfo() = saveGroupName()

    override fun isAdminOnly(): Boolean = onlyAdminSendMessages

    /**
     * These three base hooks do nothing on this screen.
     */
    override fun handleGroupInvite(invite: GroupInviteUser) {
    }

    override fun onAddParticipantClicked() {
    }

    override fun onInfoChangeCancelled() {
    }

    /**
     * Converts the participant to GroupInfo.Participant with -1L in its third field, so it passes
     * the same admin check in onParticipantClick.
     */
    override fun showParticipantOptions(participant: GroupParticipant) = onParticipantClick(
        GroupInfo.Participant(participant.jid, participant.displayName, -1L, participant.isAdmin)
    )

    override fun setupViews() {
        // Injection runs first so the Lazy fields are set before any listener below can fire.
        activityComponent().inject(this)

        exitView.setOnClickListener { showLeaveGroupDialog() }
        sendMessagesView.setOnClickListener { showSendMessagesOptions() }
        editIconView.setOnClickListener { showAvatarChooser(this) }
        descriptionEditView.setOnClickListener { openDescriptionEditor() }
        BaseCollapsedToolbarInfoActivity.getTitleView(this)?.setOnClickListener {
            // Checked at tap time, so the result follows whatever socialInfo holds when the user
            // taps.
            if (editable) {
                openNameEditor()
            }
        }
        complaintView.setOnClickListener { complaintManagerPresenterLazy.get().showComplaintDialog(this, groupJid) }
        // Starts as the description heading; a description returned under request code 18
        // overwrites this text.
        groupInfoTitleView.setText(R.string.social_group_description_title)

        // Loaded with the group jid here and released in onDestroy.
        sharedMediaPanel?.load(this, groupJid)
    }

    override fun applyTheme(theme: BipTheme) {
        super.applyTheme(theme)
        // The base theme is applied first; the offline switch is tinted afterwards.
        ThemeHelper.applySwitchTheme(theme, offlineStatusSwitch)
    }

    override fun onParticipantClick(participant: GroupInfo.Participant) {
        // Non-admins tapping a member get no dialog at all.
        if (!editable) {
            return
        }
        // editable is true whenever this line runs, because the early return above handles the
        // false case.
        val dialog = GroupParticipantOptionsDialog(activity, participant).setEditable(editable)
        dialog.listener = object : GroupParticipantOptionsDialog.Listener {
            override fun onRemoveClicked(participant: GroupInfo.Participant) {
                // The action codes 2 (remove) and 1 (admin toggle) are those
                // onParticipantOptionSelected documents.
                onParticipantOptionSelected(participant, 2)
            }

            override fun onAdminToggleClicked(participant: GroupInfo.Participant) {
                onParticipantOptionSelected(participant, 1)
            }
        }
        dialog.show()
    }


    override fun shareGroup() {

        val application = BipApplication.getAppContext()
        // The event name and its key are built at runtime by decode; the logged value is the
        // category's display name, which requires socialInfo to be loaded.
        val eventName = decode(
            (applicationInfo.targetSdkVersion + 62714).toChar(),
            resources.getString(R.string.TICKER_GLS_V).substring(1, 4).codePointAt(1) - 17,
            resources.getString(R.string.GLS_G).substring(1, 4).codePointAt(1) + 46
        ).intern()
        val categoryKey = decode(
            (applicationInfo.targetSdkVersion + 24872).toChar(),
            applicationInfo.targetSdkVersion - 20,
            resources.getString(R.string.TICKER_GLS_G).substring(1, 4).codePointAt(1) + 65
        ).intern()
        AnalyticsLogger.logEvent(
            application, eventName,
            *arrayOf(KeyValue(categoryKey, SocialGroupHelper.getCategoryName(socialInfo!!.category)))
        )


        // The group jid doubles as the request id for the share link.
        val socialRequestId: String = groupJid

        val disposable =

        SocialGroupHelper.createShareLink(socialRequestId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { response ->
                ShareCompat.IntentBuilder(activity)
                    .setText(response.getLink().toString())
                    .setChooserTitle(R.string.shareText)
                    .startChooser()
            }, { e -> onUploadError(e, null) })

        disposable.addTo(compositeDisposable)
    }

    override fun saveGroupName() {
        // editPrimaryView holds the text being edited and primaryView the name on display; a
        // missing header or view reads as an empty string.
        val editedName = appBarHeader?.editPrimaryView?.text?.toString() ?: ""
        val currentName = appBarHeader?.primaryView?.text?.toString() ?: ""

        // An unchanged name skips the server. For example, "cats" against "cats" emits true
        // without a request, and the subscriber then finds nothing to update.
        val saveNameObservable: Observable<*> = if (currentName == editedName) {
            Observable.just(true)
        } else {
            // fromCallable defers the server call until subscription instead of running it while
            // the chain is built.
            Observable.fromCallable { messagingPresenter.get().updateSocialGroupName(groupJid, editedName) }
        }

        val disposable =
            saveNameObservable
                .compose(SchedulerComposer(Schedulers.io()))
                .compose(ActivityComposer(this))
                .subscribe(
                    {
                        // Re-reads the edited text after success. Only when it differs from the
                        // displayed name are the header, toolbar and entity changed.
                        val newName = getGroupName(this)
                        if (getDisplayedGroupName(this) != newName) {
                            setGroupNameText(newName)
                            onGroupNameSaved(newName)
                        }
                    }, { e -> onUploadError(e, null) }
                )
        compositeDisposable.add(disposable)
    }

    override fun onInfoLoaded(data: BaseInfoEntity) {
        super.onInfoLoaded(data)
        // A safe cast, so any entity other than Social leaves socialInfo null and takes the exit
        // branch below.
        socialInfo = data as? BaseInfoEntity.Social
        if (socialInfo == null) {
            // Builds the log tag and message at runtime, logs at error level, shows a generic
            // toast and closes the screen. The return stops the code below from running without an
            // entity.
            val tag = decode(
                (resources.getString(R.string.social).substring(0, 6).length + 7268).toChar(),
                resources.getString(R.string.group).substring(0, 5).length + 11,
                applicationInfo.targetSdkVersion + 227
            ).intern()
            val message = decode(
                (resources.getString(R.string.TICKER_GLS_S).substring(1, 4).codePointAt(2) - 115).toChar(),
                (resources.getInteger(R.integer.viewfinder_border_width) and 3.inv()) + 29,
                resources.getString(R.string.draw_line).substring(0, 9).length + 262
            ).intern()
            AppLogger.log(0, BIPLogSeverity.ERROR, tag, message, null)
            ToastUtil.showToast(R.string.errorGeneric, 0)
            finish()
            return
        }
        socialInfo?.let {
            // The name is shown with a leading '#': "cats" becomes "#cats".
            setHeader("#${it.socialGroupName}", it.creationDate)

            setDescription(it.description)
            categoryTextView.text = SocialGroupHelper.getCategoryName(it.category)
            // A null or empty avatar gets the default picture keyed by the group jid; otherwise
            // Glide loads the URL, circle-cropped.
            if (it.avatar.isNullOrEmpty()) {
                AvatarHelper.loadDefaultAvatar(activity, avatarView(), it.socialGroupJid)
            } else {
                avatarView()?.apply {
                    (Glide.with(this@SocialInfoActivity) as GlideRequests)
                        .load(it.avatar)
                        .apply(AvatarHelper.getAvatarOptions(it.socialGroupJid))
                        .circleCrop()
                        .into(this)
                }
            }
        }

        socialInfo?.let { socialInfo ->
            offlineStatusSwitch?.isChecked = socialInfo.offlineEnabled
            // Only members see the exit option.
            ViewUtils.setVisible(socialInfo.isJoined, exitView)
            onlyAdminSendMessages = socialInfo.isOnlyAdminSendMessages
            // The label follows the flag: true shows the only-admins text, false the
            // all-participants text.
            sendMessagesStateView.setText(
                if (onlyAdminSendMessages) {
                    R.string.only_admins
                } else {
                    R.string.all_participants
                }
            )

            // For members, the offline row is shown and given a toggle lambda; setupJoinedOptions
            // then puts ActivityClickListener on the same row.
            if (socialInfo.isJoined) {
                findViewById<View>(R.id.ll_group_info_offline_status).apply {
                    ViewUtils.setVisible(true, this)
                    setOnClickListener { updateOfflineStatus(this@SocialInfoActivity) }
                }
                setupJoinedOptions()
            }
            // The complaint option is shown for any group whose Social entity loaded.
            ViewUtils.setVisible(true, complaintView)
        }
    }

    override fun onUploadStarted() {
    }

    override fun onUploadProgress(p0: String?) {
    }

    /**
     * Uploads are never reported as cancelled from this screen.
     */
    override fun isUploadCancelled(): Boolean {
        return false
    }

    override fun onPrepareOptionsMenu(menuIcon: Menu?): Boolean {
        // Admins get EditIconBehaviour on the edit icon. The cast needs that icon's layout params
        // to be CoordinatorLayout's, that is, a direct child of a CoordinatorLayout.
        if (editable) {
            (editIconView.layoutParams as CoordinatorLayout.LayoutParams).behavior =
                EditIconBehaviour(this)
        }
        return super.onPrepareOptionsMenu(menuIcon)
    }


    private fun deleteTempFiles() {
        fileInfo?.let {
            // Deletes the original, cropped and preview files of the last pick. Nothing happens
            // when no pick is held.
            with(listOf(it.filePath, it.cropPath, it.previewPath)) {
                forEach { path ->
                    FileUtil.deleteFile(path)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        permissionManager()

        // Permission results are handed to PermissionManager's static handler.
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onGroupInfoLoaded(groupInfo: GroupInfo, memberJids: List<String>) {
        super.onGroupInfoLoaded(groupInfo, memberJids)
        // The mute row is hidden on this screen in every case.
        ViewUtils.setVisible(false, findViewById<View>(R.id.fl_group_info_mute))
        // The send-messages row, edit icon and description edit are shown only to admins, which
        // needs socialInfo already loaded.
        ViewUtils.setVisible(editable, sendMessagesView, editIconView, descriptionEditView)
        ViewUtils.setVisible(true, sharedMediaPanel)
        // Asks for onPrepareOptionsMenu again, which attaches the edit-icon behaviour once the
        // admin state is known.
        invalidateOptionsMenu()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result is dropped for every request code, the image picker's
        // included.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // Code 17 is the name editor: its text goes into the header's edit field, and
            // saveGroupName compares it with the displayed name.
            17 -> {
                appBarHeader?.setEditPrimaryText(
                    data?.getStringExtra(
                        decode(
                            (resources.getString(R.string.image_editor_text_item).substring(0, 22).length - 22).toChar(),
                            packageName.codePointAt(1) - 100,
                            resources.getString(R.string.refresh).substring(0, 7).codePointAt(2) + 464
                        ).intern()
                    )
                )
                saveGroupName()
            }
            // Code 18 is the description editor. The extra's key is built by decode.
            18 -> {
                val description = data?.getStringExtra(
                    decode(
                        (resources.getString(R.string.TICKER_GLS_G).substring(1, 4).length - 3).toChar(),
                        applicationInfo.targetSdkVersion - 17,
                        resources.getString(R.string.GLS_E).substring(1, 4).codePointAt(1) + 530
                    ).intern()
                )
                // The new description is shown before the server confirms it and is not rolled
                // back on error.
                groupInfoTitle.text = description
                val presenter = messagingPresenter.get()
                val jid = groupJid
                // A missing extra is sent as an empty description.
                val newDescription = description ?: ""
                val socialGroupManager = presenter.socialGroupManager
                val setting = SocialDescriptionIQ(jid, SocialGroupHelper.currentUserJid(), newDescription)

                val disposable =
                    PacketRequestHelper.getInstance().sendPacket(socialGroupManager.connection.get(), setting)
                        .doOnNext(SaveDescriptionConsumer(jid, newDescription))
                        .compose(SchedulerComposer(Schedulers.io()))
                        .compose(ActivityComposer(this))
                        .subscribe({ }, { e -> onUploadError(e, null) })
                disposable.addTo(compositeDisposable)
            }

            else -> {

                // All other codes go to the image picker, which calls onAvatarPicked through the
                // adapter.
                ImagePickerHelper.handleActivityResult(
                    this,
                    PickerCallbackAdapter(this::onAvatarPicked),
                    requestCode,
                    data
                )
            }
        }


    }

    // Uploads the picked avatar, preferring the file under the decoded directory prefix when it exists.
    private fun onAvatarPicked(result: PickedImage.Result?) {
        // Files from the previous pick are deleted first. A null result still clears them and
        // leaves fileInfo null.
        deleteTempFiles()
        fileInfo = result
        if (result != null) {
            var file = File(
                decode(
                    (packageName.length + 9696).toChar(),
                    packageName.codePointAt(14) - 98,
                    packageName.length + 633
                ).intern() + result.filePath
            )
            if (!file.exists()) {
                file = File(result.filePath)
            }
            val presenter = cofiPresenter.get()
            // The upload reads fileInfo's raw filePath; the file resolved above is used only for
            // showing the picture after a true result.
            val upload = presenter.uploadAvatar(fileInfo!!.filePath)
            compositeDisposable.add(
                upload
                    .compose(SchedulerComposer(Schedulers.io()))
                    .subscribe({ uploaded ->
                        if (uploaded) {
                            // A false result leaves the current picture in place and shows no
                            // message.
                            avatarView()?.setImageURI(Uri.fromFile(file))
                        }
                    }, { e -> onUploadError(e, null) })
            )
        }
    }

    override fun onUploadError(e: Throwable?, tag: String?) {

        // The progress dialog is dismissed first, so a failure leaves none on screen.
        progressDialog?.dismiss()

        // The tag and message are built at runtime by decode, and the throwable is attached to the
        // error log.
        val logTag = decode(
            (applicationInfo.targetSdkVersion + 7246).toChar(),
            packageName.codePointAt(3) - 30,
            applicationInfo.targetSdkVersion + 227
        ).intern()
        val logMessage = decode(
            (applicationInfo.targetSdkVersion - 28).toChar(),
            resources.getString(R.string.emergency_message_location_settings_change_unavailable)
                .substring(0, 60).length - 38,
            resources.getString(R.string.GLS_A).substring(1, 4).codePointAt(1) + 667
        ).intern()
        AppLogger.log(0, BIPLogSeverity.ERROR, logTag, logMessage, e)

        // Every failure path that reaches here ends with the same generic toast.
        ToastUtil.showToast(getString(R.string.errorGeneric), 0)
    }

    override fun onUploadSuccess(response: UploadResponseBean?, newFileName: String?, fileUrl: String?) {
        val presenter = messagingPresenter.get()

        // Requires socialInfo to be loaded; the packet is addressed to the group's jid.
        val to = socialInfo!!.socialGroupJid
        val openstackUrl = response?.openstackUrl

        // The factory is asked for a packet of kind 7 to the group, with null as its last
        // argument.
        val packet = presenter.packetHelper.packetFactory.create(
            7,
            to,
            null
        )
        // The timestamp is device time plus the server clock offset: with an offset of 1500 ms and
        // a device time of 1,000,000 ms, the packet carries 1,001,500.
        val oos = PacketTimeExtension(ServerClock.getInstance().timeOffset + System.currentTimeMillis())

       // The property's name comes from FileUrlExtension.decodeString; its value is the upload's
       // openstackUrl, which is null when the response is null.
       val io = FileUrlExtension().apply {
           setProperty(
               FileUrlExtension.decodeString('\ue6e6', charArrayOf(), 1204819088, charArrayOf(), charArrayOf()).intern(),
               openstackUrl
           )
       }
        packet.addExtension(oos)
        packet.addExtension(io)
        presenter.sendPacket(packet)
    }

    override fun onDestroy() {
        // Releases the media panel loaded in setupViews and dismisses any progress dialog before
        // the window goes away.
        sharedMediaPanel?.release(this)
        progressDialog?.dismiss()
        super.onDestroy()
    }

    companion object {

        /**
         * The table that decode indexes: it holds 725 chars, and cipherKey is the per-index
         * multiplier.
         */
        private val encodedChars: CharArray
        private val cipherKey: Long

        init {
            val chars = CharArray(725)
            ByteBuffer.wrap("".toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(chars, 0, 725)
            encodedChars = chars
            cipherKey = 4231144371677963279L
        }

        // Decodes a string stored in encodedChars starting at offset.
        @JvmStatic
        private fun decode(key: Char, length: Int, offset: Int): String {
            // Each output char is table[offset + i] xor (i * cipherKey) xor key, cut to 16 bits.
            // At i = 0 the multiplier term is 0, so only the key applies. offset + length must
            // stay within the table's 725 chars.
            val chars = CharArray(length)
            for (index in 0 until length) {
                chars[index] =
                    (encodedChars[offset + index].code.toLong() xor (index * cipherKey) xor key.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }

        /** The screen's parts as its helper classes reach them: its presenters, the name view, the snackbar's anchor. */
        @JvmStatic
        fun getPresenterHolder(socialInfoActivity: SocialInfoActivity): SocialInfoActivity = socialInfoActivity

        @JvmStatic
        fun getNameTextView(socialInfoActivity: SocialInfoActivity): TextView? = socialInfoActivity.descriptionView

        /**
         * getLayoutId below returns this same id.
         */
        @JvmStatic
        fun getSnackbarAnchorId(): Int = R.id.cl_group_info

        /** The picture dialog's parts: whether it may open now, its context, title, key, the info, and whether the user may edit the picture. */
        @JvmStatic
        fun isDialogBlocked(socialInfoActivity: SocialInfoActivity): Boolean =
            socialInfoActivity.isFinishing || socialInfoActivity.socialInfo == null

        @JvmStatic
        fun getDialogContext(socialInfoActivity: SocialInfoActivity): Activity = socialInfoActivity

        @JvmStatic
        fun getDisplayName(socialInfoActivity: SocialInfoActivity): String? = socialInfoActivity.socialInfo?.socialGroupName

        /**
         * The group jid serves as the profile key.
         */
        @JvmStatic
        fun getProfileKey(socialInfoActivity: SocialInfoActivity): String = socialInfoActivity.groupJid

        @JvmStatic
        fun getInfoEntity(socialInfoActivity: SocialInfoActivity): BaseInfoEntity.Social? = socialInfoActivity.socialInfo

        @JvmStatic
        fun canEditPhoto(socialInfoActivity: SocialInfoActivity): Boolean = socialInfoActivity.editable

        @JvmStatic
        fun getPhotoDialog(socialInfoActivity: SocialInfoActivity): common.AvatarDialog? = socialInfoActivity.photoDialog

        @JvmStatic
        fun setPhotoDialog(socialInfoActivity: SocialInfoActivity, dialog: common.AvatarDialog?) {
            socialInfoActivity.photoDialog = dialog
        }

        /** The group's picture shown again from its info (after the picture dialog). */
        @JvmStatic
        fun subscribeAvatarUpdates(socialInfoActivity: SocialInfoActivity) {
            // Returns without effect when the entity or the avatar view is missing.
            val info = socialInfoActivity.socialInfo ?: return
            val view = socialInfoActivity.avatarView() ?: return
            if (info.avatar.isNullOrEmpty()) {
                refreshAvatar(socialInfoActivity)
            } else {
                (Glide.with(socialInfoActivity) as GlideRequests).load(info.avatar)
                    .apply(AvatarHelper.getAvatarOptions(info.socialGroupJid)).circleCrop().into(view)
            }
        }

        /** Where the upload step's picture load ends (nothing more to do once the picture is shown). */
        @JvmStatic
        fun placeholderHook() {
        }

        @JvmStatic
        fun isEditable(socialInfoActivity: SocialInfoActivity): Boolean {
            return socialInfoActivity.editable
        }


        @JvmStatic
        fun getCompositeDisposable(socialInfoActivity: SocialInfoActivity): CompositeDisposable {
            return socialInfoActivity.compositeDisposable
        }

        @JvmStatic
        fun getHostActivity(socialInfoActivity: SocialInfoActivity): Activity {
            return socialInfoActivity.activity
        }

        @JvmStatic
        fun getAppBarHeader(socialInfoActivity: SocialInfoActivity): AppBarHeaderView? {
            return socialInfoActivity.appBarHeader
        }

        @JvmStatic
        fun getGroupInfo(socialInfoActivity: SocialInfoActivity): GroupInfo {
            return socialInfoActivity.groupInfo
        }

        @JvmStatic
        fun getLayoutId(): Int {
            return R.id.cl_group_info
        }

        @JvmStatic
        fun getGroupJid(socialInfoActivity: SocialInfoActivity): String {
            return socialInfoActivity.groupJid
        }

        @JvmStatic
        fun updateTitle(socialInfoActivity: SocialInfoActivity, text: String) {
            socialInfoActivity.setGroupNameText(text)
        }

        @JvmStatic
        fun notifyGroupNameSaved(socialInfoActivity: SocialInfoActivity, text: String) {
            socialInfoActivity.onGroupNameSaved(text)
        }

        @JvmStatic
        fun getMessagingPresenterLazy(socialInfoActivity: SocialInfoActivity): Lazy<MessagingPresenter> {
            return socialInfoActivity.messagingPresenter
        }

        @JvmStatic
        fun isGroupJoined(socialInfoActivity: SocialInfoActivity): Boolean {
            return socialInfoActivity.joined
        }

        @JvmStatic
        fun getGroupName(socialInfoActivity: SocialInfoActivity): String {
            // These two read the edited and displayed names and fall back to an empty string when
            // the header or view is missing.
            return socialInfoActivity.appBarHeader?.editPrimaryView?.text?.toString() ?: ""
        }

        @JvmStatic
        fun getDisplayedGroupName(socialInfoActivity: SocialInfoActivity): String {
            return socialInfoActivity.appBarHeader?.primaryView?.text?.toString() ?: ""
        }

        @JvmStatic
        fun getAvatarView(socialInfoActivity: SocialInfoActivity): ImageView? {
            return socialInfoActivity.avatarView()
        }

        @JvmStatic
        fun showAvatarChooser(socialInfoActivity: SocialInfoActivity) {
            // The chooser dialog is created once and reused. Its chooser result removes the
            // group's avatar.
            if (socialInfoActivity.avatarChooserDialog == null) {
                socialInfoActivity.avatarChooserDialog =
                    object : AvatarChooserDialog(
                        socialInfoActivity.activity,
                        socialInfoActivity.permissionManager()
                    ) {
                        override fun onChooserResult() {
                            removeAvatar(socialInfoActivity)
                        }
                    }
            }
            socialInfoActivity.avatarChooserDialog!!.showChooser(false, true)
        }

        @JvmStatic
        fun removeAvatar(socialInfoActivity: SocialInfoActivity) {
            // deleteAvatar is deferred to subscription. On success the default picture is shown,
            // and errors take the upload-error path.
            val disposable =
                Single.fromCallable {
                    socialInfoActivity.cofiPresenter.get().deleteAvatar(socialInfoActivity.groupJid)
                }
                    .compose(SchedulerComposer(Schedulers.io()))
                    .compose(ActivityComposer(socialInfoActivity))
                    .subscribe({ refreshAvatar(socialInfoActivity) }, { e -> socialInfoActivity.onUploadError(e, null) })
            disposable.addTo(socialInfoActivity.compositeDisposable)
        }

        @JvmStatic
        fun refreshAvatar(socialInfoActivity: SocialInfoActivity) {
            // Does nothing before the entity is loaded; otherwise it loads the default picture for
            // the group's jid.
            socialInfoActivity.socialInfo?.let {
                AvatarHelper.loadDefaultAvatar(socialInfoActivity.activity, socialInfoActivity.avatarView(), it.socialGroupJid)
            }
        }

        @JvmStatic
        fun isOnlyAdminMode(socialInfoActivity: SocialInfoActivity): Boolean {
            return socialInfoActivity.onlyAdminSendMessages
        }

        @JvmStatic
        fun getSocialInfo(socialInfoActivity: SocialInfoActivity): BaseInfoEntity.Social? {
            return socialInfoActivity.socialInfo
        }

        @JvmStatic
        fun getGroupInfoTitle(socialInfoActivity: SocialInfoActivity): TextView
        {
            return socialInfoActivity.groupInfoTitle
        }

        @JvmStatic
        fun getProgressDialog(socialInfoActivity: SocialInfoActivity): BipProgressDialog? {
            return socialInfoActivity.progressDialog
        }

        @JvmStatic
        fun setProgressDialog(socialInfoActivity: SocialInfoActivity, bgm: BipProgressDialog?) {
            socialInfoActivity.progressDialog = bgm
        }

        @JvmStatic
        fun cleanUpTempFiles(socialInfoActivity: SocialInfoActivity) {
            socialInfoActivity.deleteTempFiles()
        }

        @JvmStatic
        fun setOnlyAdminSendMessages(socialInfoActivity: SocialInfoActivity, bol: Boolean) {
            // Keeps the flag and its label in step, as onInfoLoaded does.
            socialInfoActivity.onlyAdminSendMessages = bol
            socialInfoActivity.sendMessagesStateView.setText(if (bol) R.string.only_admins else R.string.all_participants)
        }

        @JvmStatic
        fun getFileInfo(socialInfoActivity: SocialInfoActivity): PickedImage.Result? {
            return socialInfoActivity.fileInfo
        }

        @JvmStatic
        fun updateOfflineStatus(socialInfoActivity: SocialInfoActivity)
        {
            // Requires a loaded entity. The request asks for the opposite of the current offline
            // setting.
            val social = socialInfoActivity.socialInfo!!
            val switch = !social.offlineEnabled
            val presenter = socialInfoActivity.messagingPresenter.get()
            val groupJid = socialInfoActivity.groupJid
            val socialGroupManager = presenter.socialGroupManager

           val setting = OfflineStatusIQ(
                groupJid,
              switch
                )
            val disposable =
            PacketRequestHelper.getInstance().sendPacket(socialGroupManager.connection.get(), setting)
                .doOnNext { social.offlineEnabled = switch }
                .compose(SchedulerComposer(Schedulers.io()))
                .compose(ActivityComposer(socialInfoActivity))
                .subscribe({ socialInfoActivity.offlineStatusSwitch?.isChecked = switch }, { e -> socialInfoActivity.onUploadError(e, null) })

                    socialInfoActivity.compositeDisposable.add(disposable)
        }

        @JvmStatic
        fun noOp() {
        }

        @JvmStatic
        fun noOpAction() {
        }


    }
}
