/*
 * Base screen for creating a group: it checks the name and info fields as the user types, lets the
 * user pick and upload a group photo, and checks all inputs before the Continue item hands over to
 * the subclass. onPostCreate injects the presenters, then setupTextWatchers attaches this view to
 * the create-group presenter and builds the Rx chains, and only then does setupViews run;
 * onDestroy detaches the view again. The check results are kept in groupNameValid and
 * groupInfoValid, which isReady reads. onActivityResult sets selectedAvatar, and
 * uploadSelectedAvatar reads it. createAfterUpload decides whether a finished upload goes to
 * onPhotoUploaded or to handleUploadResponse.
 */
package com.sysabex.bip.ui.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.ui.adapters.WrapContentLinearLayoutManager
import com.sysabex.bip.ui.avatar.AvatarChooserDialog
import com.sysabex.bip.utils.EmptyProfilePhotoHelper
import com.sysabex.biputil.ui.base.customviews.RatioImageView
import com.sysabex.entities.Fts.response.UploadResponseBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import common.AvatarActivityResult
import common.BipDialogBuilder
import com.sysabex.bip.logger.AppLogger
import common.CofiPresenter
import common.CreateGroupPresenter
import common.CreateGroupView
import o.FileTransferPresenter
import common.FileTypes
import com.sysabex.biputil.FileUtil
import com.sysabex.biputil.KeyboardUtils
import common.LocationGmsProvider
import com.sysabex.biputil.network.NetworkUtils
import common.PathHolder
import common.ProgressTransformer
import o.SchedulerComposer
import common.SimpleTextWatcher
import o.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import zen.ViewUtils
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.data.AppAuth

abstract class BaseCreateGroupActivity : BaseFragmentToolbarActivity(), CreateGroupView {

    /**
     * Each presenter is only resolved on its first get(). Because the fields are lateinit, any use
     * before the inject call in onPostCreate throws.
     */
    @Inject
    lateinit var createGroupPresenter: dagger.Lazy<CreateGroupPresenter>

    @Inject
    lateinit var cofiPresenter: dagger.Lazy<CofiPresenter>

    @Inject
    lateinit var fileTransferPresenter: dagger.Lazy<FileTransferPresenter>

    /**
     * Set only by a successful avatar pick in onActivityResult, with only the original path
     * filled. The upload code dereferences it with !!, so a photo must be picked before any upload
     * starts.
     */
    var selectedAvatar: PathHolder? = null

    /** [selectedAvatar] under the name the social group screen reads. */
    val selectedPhoto: PathHolder? get() = selectedAvatar

    /** False for a social group (its own screen sets it). */
    var isRegularGroup = true

    /** The address of the uploaded group photo ([onPhotoUploaded] keeps it). */
    private var groupPhotoUrl: String? = null

    /** While true, the upload's answer goes to [onPhotoUploaded] (see [uploadPhotoAndCreate]). */
    private var createAfterUpload = false
    /**
     * When the screen is destroyed, its three files are deleted and the field is cleared.
     */
    private var mWaitingUserAvatarPath: PathHolder? = null
    /**
     * Stays false until the server reports the trimmed name as available. Every local name check
     * resets it to false.
     */
    private var groupNameValid = false
    /**
     * Starts true because empty info is acceptable. Blank info sets it back to true.
     */
    private var groupInfoValid = true
    /**
     * No code in this class changes it. The remove option also needs an avatar to be selected.
     */
    private var avatarRemovable = true
    private var avatarChanged = false
    /**
     * These lazy lookups need the content view to be set already. They are first touched in
     * onPostCreate.
     */
    val groupNameEditText: EditText by lazy { findViewById<EditText>(R.id.groupName) }
    protected val groupInfoEditText: EditText by lazy { findViewById<EditText>(R.id.groupInfo) }

    /** The info field under the name the social group screen reads (its description). */
    val descriptionEditText: EditText get() = groupInfoEditText
    val appBarLayout: AppBarLayout by lazy { findViewById<AppBarLayout>(R.id.app_bar_layout) }
    protected val groupAvatarImageView: RatioImageView by lazy { findViewById<RatioImageView>(R.id.groupAvatar) }
    protected val groupInfoCountTextView: TextView by lazy { findViewById<TextView>(R.id.groupInfoCount) }
    /**
     * Built on the first tap of the chooser icon. It gets this screen both as context and as
     * listener, plus the permission checker.
     */
    private val mAvatarChooserDialog: AvatarChooserDialog by lazy {
        BaseCreateGroupAvatarChooserDialog(this, this, getPermissionChecker())
    }
    protected val coordinatorLayout: CoordinatorLayout by lazy { findViewById<CoordinatorLayout>(R.id.cl_contact_info) }
    private val resultGroupNameTextView: TextView by lazy { findViewById<TextView>(R.id.resultGroupNameTextView) }
    private val resultGroupInfoTextView: TextView by lazy { findViewById<TextView>(R.id.resultGroupInfoTextView) }

    /**
     * Injection must come before setupTextWatchers, because that method calls
     * createGroupPresenter.get() at once.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        (application as BipApplication).appComponent.inject(this)
        setupTextWatchers()
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_action_done, menu)
        // The menu has one done item, relabelled with the continue text.
        val menuItem = menu.findItem(R.id.action_done)
        menuItem.setTitle(R.string.continueBtnText)
        return true
    }

    /**
     * The done item is always consumed, even when validation fails, so the superclass never sees
     * it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_done) {
            if (validateInputs()) {
                submitGroup()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Attaches the view first, so presenter calls during the checks have a view. In the info
     * chain, blank text hides the result and is never sent, and a failed check becomes false, so
     * the user sees "not suitable" or the no-network text. An override that skips super loses the
     * presenter attachment and both checks.
     */
    open fun setupTextWatchers() {
        createGroupPresenter.get().attachView(this)

        groupInfoEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The count is in UTF-16 units, so one emoji adds two here. The name limit below
                // counts it as one.
                val length = s?.length?.toString() ?: "null"
                groupInfoCountTextView.text = length
            }
        })

        // Fields may not take focus until the app bar has been scrolled on the first draw.
        coordinatorLayout.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        // Focusing the info field collapses the app bar so the field stays in view.
        groupInfoEditText.setOnFocusChangeListener { _, focus ->
            onGroupInfoFocusChanged(focus)
        }

        // Shows the empty-photo placeholder until a photo is picked.
        EmptyProfilePhotoHelper.loadInto(mContext, groupAvatarImageView, defaultWhenEmpty = false)

        findViewById<ImageView>(R.id.avatarChooserImageView).setOnClickListener {
            onAvatarChooserClick()
        }

        appBarLayout.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself first, so the scroll happens on the first draw only.
                appBarLayout.viewTreeObserver.removeOnPreDrawListener(this)
                // Collapses the app bar by 120 dp. After that, the fields may take focus again.
                scrollAppBar(ViewUtils.dpToPx(120f))
                coordinatorLayout.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                // Returning false cancels this draw pass, so the next frame is drawn with the bar
                // already scrolled.
                return false
            }
        })

        setupGroupNameLimit()

        // doOnNext shows "checking" first, and validateGroupName may then hide or replace it. An
        // invalid name maps to "" and passes debounce at once, so it replaces a pending valid name
        // and cancels a check in flight. No stale reply arrives. The name is trimmed before
        // sending, so "  abcde " is checked as "abcde".
        groupNameEditText.afterTextChangeEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { runGroupNameCheck() }
            .map { event -> if (validateGroupName(event.editable)) event.editable?.trim().toString() else "" }
            .observeOn(Schedulers.io())
            .debounce { if (it.isEmpty()) Observable.empty<Long>() else Observable.timer(500, TimeUnit.MILLISECONDS) }
            .switchMap {
                // An empty string means the name failed locally, so nothing is sent. On a server
                // error, the generic popup is shown and the inner stream completes quietly, so the
                // outer chain keeps running and the next edit is checked again.
                if (it.isEmpty()) Observable.empty() else checkAvailability(it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { showGroupNameGenericErrorPopup() }
                    .onErrorResumeNext(Observable.empty<Boolean>())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ available ->
                onGroupNameChecked(available)
            }) { showGroupNameGenericErrorPopup() }
            .also { compositeDisposable.add(it) }

        // Skips the initial value of the field.
        groupInfoEditText.afterTextChangeEvents().skipInitialValue()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showGroupInfoChecking() }
            .map { it.editable?.toString() ?: "" }
            .doOnNext { groupInfo -> updateGroupInfoResult(groupInfo) }
            .observeOn(Schedulers.io())
            .debounce(500, TimeUnit.MILLISECONDS)
            .filter { it.isNotBlank() }
            .switchMap { checkAvailability(it).onErrorReturnItem(false) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ b ->
                onGroupInfoChecked(b)
            }) { showGroupInfoGenericError() }
            .also { compositeDisposable.add(it) }
    }

    // Limits the group name to 25 code points.
    private fun setupGroupNameLimit() {
        // box holds the last accepted text. An edit that goes past 25 code points is undone by
        // restoring box.
        groupNameEditText.addTextChangedListener(object : SimpleTextWatcher() {
            private var box: String? = null
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()
                // Calling setText(box) fires this watcher again with text equal to box. The guard
                // lets that call through without counting again.
                if (text != null && text != box) {
                    // Counts code points, so a surrogate pair counts as one. With 25 accepted,
                    // typing a 26th character restores the 25.
                    val charCount = Character.codePointCount(text, 0, text.length)
                    if (charCount > 25) {
                        // If box is still null, for example when 30 characters are pasted into the
                        // untouched field, the field is emptied.
                        groupNameEditText.setText(box)
                        // Places the cursor at the end of the restored text, or at 0 when box is
                        // null.
                        groupNameEditText.setSelection(box?.length ?: 0)
                        return
                    }
                }
                box = text
            }
        })
    }

    private fun onGroupInfoFocusChanged(focus: Boolean) {
        if (focus) {
            // Collapses the bar with animation. Losing focus does not expand it again.
            appBarLayout.setExpanded(false, true)
        }
    }

    private fun onAvatarChooserClick() {
        // The remove option is offered only if removal is allowed and a photo has already been
        // picked.
        mAvatarChooserDialog.showChooser(avatarRemovable && selectedAvatar != null, true)
    }

    private fun checkAvailability(text: String): Observable<Boolean> {
        // Sends the name with the stored auth token. Only the answer's available flag is passed
        // on.
        return createGroupPresenter.get().checkName(text, AppAuth(mContext).getAuthToken())
            .map { it.available }
    }

    /** The checked group goes on to be made (by default through [onCreateGroupRequested]). */
    protected open fun submitGroup() = onCreateGroupRequested()

    /** A screen's own set-up of its views, after the base's. */
    open fun setupViews() {
    }

    /** The Continue/Create item passed [validateInputs]: the screen makes its group. */
    open fun onCreateGroupRequested() {
    }

    /** The checks Continue/Create runs first (by default [isReady]). */
    open fun validateInputs(): Boolean = isReady()

    /** The text shown for a name/info check state (the screen may word it its own way). */
    open fun getStatusText(type: CreateGroupStringType): String = getStringForType(type)

    /** Uploads the picked photo (after its content check); [onPhotoUploaded] gets the file server's answer. */
    fun uploadPhotoAndCreate() {
        // The flag must be set before the upload starts, so that the first successful result goes
        // to onPhotoUploaded and not to handleUploadResponse.
        createAfterUpload = true
        uploadSelectedAvatar()
    }

    /** The photo is on the file server: its address is kept for [getGroupPhotoUrl]. */
    open fun onPhotoUploaded(fileUrl: UploadResponseBean, statusResult: String, errorMessage: String) {
        // onUploadResult calls this with the upload state name (or "") and an empty error message.
        groupPhotoUrl = fileUrl.openstackUrl
    }

    /**
     * Null until an upload has gone through onPhotoUploaded.
     */
    fun getGroupPhotoUrl(): String? = groupPhotoUrl

    fun dismissProgress() = hideLoading()

    fun setAvatarChanged(changed: Boolean) {
        avatarChanged = changed
    }

    fun uploadSelectedAvatar() {
        // Runs the content check, then uploads only if the photo is suitable. The chain runs on
        // the io scheduler and goes through ProgressTransformer. An unsuitable photo emits false,
        // which triggers the alert. An error thrown by the check or the upload stream goes to
        // handleError. An upload result that only carries an error goes to handleUploadError.
        cofiPresenter.get().checkContent(selectedAvatar!!.originalPath)
            .flatMap { isContentSuitable -> createAvatarUploadSource(isContentSuitable) }
            .compose(SchedulerComposer(Schedulers.io()))
            .compose(ProgressTransformer(this))
            .subscribe({ showInappropriateAvatarAlert(it) }, { handleError(it) })
            .also { compositeDisposable.add(it) }
    }

    private fun deleteWaitingAvatarFiles() {
        val avatar = mWaitingUserAvatarPath ?: return
        // Deletes the original, the thumbnail and the rounded thumbnail. A failed delete does not
        // stop the others.
        listOf(avatar.originalPath, avatar.thumbPath, avatar.roundedThumbPath).forEach { path ->
            try {
                FileUtil.deleteFile(path)
            } catch (e: Exception) {
                // A file that cannot be deleted is skipped.
            }
        }
        mWaitingUserAvatarPath = null
    }

    private fun getStringForType(type: CreateGroupStringType): String {
        // The when is exhaustive over the enum, so a new constant must get a branch here.
        return when (type) {
            CreateGroupStringType.CHECKING_GROUP_NAME -> getString(R.string.checking_channel_name)
            CreateGroupStringType.GROUP_NAME_IS_SUITABLE -> getString(R.string.channel_name_is_suitable)
            CreateGroupStringType.GROUP_NAME_IS_NOT_SUITABLE -> getString(R.string.channel_name_occupied)
            CreateGroupStringType.GROUP_NAME_LENGTH_ERROR -> getString(R.string.channel_name_result_at_lease_five_character)
            CreateGroupStringType.TYPE_GROUP_NAME -> getString(R.string.type_channel_name)
            CreateGroupStringType.CHECKING_GROUP_INFO -> getString(R.string.checking_group_info)
            CreateGroupStringType.GROUP_INFO_IS_SUITABLE -> getString(R.string.group_info_is_suitable)
            CreateGroupStringType.GROUP_INFO_IS_NOT_SUITABLE -> getString(R.string.group_info_not_appropriate)
        }
    }

    /**
     * Gets the successful upload results that were not routed to onPhotoUploaded, with a null
     * second argument and the uploaded file's path.
     */
    open fun handleUploadResponse(response: UploadResponseBean?, avatarPath: String?, avatarOriginalPath: String?) {
        response!!.openstackUrl
    }

    // Upload errors are ignored by default.
    open fun handleUploadError(error: Throwable?) {
    }

    /**
     * Posts to the UI thread, so this can be called from any thread, including the io scheduler of
     * the upload chain.
     */
    final override fun hideLoading() {
        runOnUiThread {
            setProgressVisible(false)
        }
    }

    final override fun showLoading() {
        runOnUiThread {
            setProgressVisible(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick keeps the current avatar. Only RESULT_OK is passed on.
        if (resultCode == Activity.RESULT_CANCELED) return

        if (resultCode == Activity.RESULT_OK) {
            AvatarActivityResult.handle(
                this,
                { selection ->
                    val pathHolder = PathHolder(selection.path, null, null)
                    selectedAvatar = pathHolder
                    val imageUrl = "file://${pathHolder.originalPath}"
                    Glide.with(mContext).load(imageUrl).into(groupAvatarImageView)
                    updateAvatarPlaceholder(false)
                },
                requestCode,
                data
            )
        }
    }

    internal fun updateAvatarPlaceholder(showPlaceholder: Boolean) {
        // A false argument does nothing. Only true reloads the placeholder, which clears the
        // picked image from view.
        if (!showPlaceholder) return
        EmptyProfilePhotoHelper.loadInto(mContext, groupAvatarImageView, defaultWhenEmpty = false)
    }

    override fun onDestroy() {
        // Waiting files are deleted and the view is detached before super.onDestroy, while the
        // presenter still exists.
        deleteWaitingAvatarFiles()
        createGroupPresenter.get().detachView()
        super.onDestroy()
    }

    private fun handleError(error: Throwable) {
        // Every error gets the same generic message. The cause only goes to the log.
        AppLogger.error("BaseFragmentActivity", "contentFilterCheck", error)
        BipDialogBuilder(this).apply {
            setTitle(R.string.app_name)
            setPositiveButton(R.string.dialog_btn_ok, null)
            setMessage(R.string.errorGeneric)
            cancelable = true
        }.show()
    }

    /**
     * Each constant is turned into text by getStringForType, unless getStatusText is overridden.
     */
    enum class CreateGroupStringType {
        CHECKING_GROUP_NAME,
        GROUP_NAME_IS_SUITABLE,
        GROUP_NAME_IS_NOT_SUITABLE,
        GROUP_NAME_LENGTH_ERROR,
        TYPE_GROUP_NAME,
        CHECKING_GROUP_INFO,
        GROUP_INFO_IS_SUITABLE,
        GROUP_INFO_IS_NOT_SUITABLE;

        /** The same states under the names the social group screen words its own texts for. */
        companion object {
            /**
             * These are aliases for the same enum objects, so both names compare equal and map to
             * the same text.
             */
            @JvmField val TYPE_NAME = TYPE_GROUP_NAME
            @JvmField val CHECKING_NAME = CHECKING_GROUP_NAME
            @JvmField val NAME_SUITABLE = GROUP_NAME_IS_SUITABLE
            @JvmField val NAME_NOT_SUITABLE = GROUP_NAME_IS_NOT_SUITABLE
            @JvmField val NAME_MIN_LENGTH = GROUP_NAME_LENGTH_ERROR
            @JvmField val DESCRIPTION_SUITABLE = GROUP_INFO_IS_SUITABLE
            @JvmField val DESCRIPTION_NOT_SUITABLE = GROUP_INFO_IS_NOT_SUITABLE
        }
    }

    private fun showGroupNameGenericErrorPopup() {
        val message = mContext.getString(R.string.generic_error_popup)
        // State 1 colours both the name field and its result line in the error colour.
        resultName(message, 1, resultGroupNameTextView, groupNameEditText)
    }

    private fun showGroupInfoChecking() {
        val message = getStatusText(CreateGroupStringType.CHECKING_GROUP_INFO)
        // Info states pass false, so the info field's background is never tinted; only the text
        // colours change.
        resultName(message, 3, resultGroupInfoTextView, groupInfoEditText, false)
    }

    private fun showGroupInfoGenericError() {
        val message = mContext.getString(R.string.generic_error_popup)
        resultName(message, 1, resultGroupInfoTextView, groupInfoEditText, false)
    }

    private fun runGroupNameCheck() {
        // Runs on every name edit, before the local check. validateGroupName then hides this text
        // or replaces it.
        val message = getStatusText(CreateGroupStringType.CHECKING_GROUP_NAME)
        resultName(message, 3, resultGroupNameTextView, groupNameEditText)
    }

    private fun onGroupNameChecked(isValid: Boolean) {
        // This answer is the only way groupNameValid becomes true.
        groupNameValid = isValid
        if (groupNameValid) {
            val message = getStatusText(CreateGroupStringType.GROUP_NAME_IS_SUITABLE)
            resultName(message, 2, resultGroupNameTextView, groupNameEditText)
        } else {
            val message = getStatusText(CreateGroupStringType.GROUP_NAME_IS_NOT_SUITABLE)
            resultName(message, 1, resultGroupNameTextView, groupNameEditText)
        }
    }

    private fun onGroupInfoChecked(isValid: Boolean) {
        groupInfoValid = isValid
        if (groupInfoValid) {
            val message = getStatusText(CreateGroupStringType.GROUP_INFO_IS_SUITABLE)
            resultName(message, 2, resultGroupInfoTextView, groupInfoEditText, false)
            return
        }
        // The info chain turns a failed request into false. Checking the connection here lets an
        // offline failure show the network message instead of "not suitable".
        if (!NetworkUtils.isConnected(mContext)) {
            val message = mContext.getString(R.string.conn_no_network)
            resultName(message, 1, resultGroupInfoTextView, groupInfoEditText, false)
            return
        }
        val message = getStatusText(CreateGroupStringType.GROUP_INFO_IS_NOT_SUITABLE)
        resultName(message, 1, resultGroupInfoTextView, groupInfoEditText, false)
    }

    // Checks the name locally; only a name that passes may be sent for the availability check.
    private fun validateGroupName(editable: Editable?): Boolean {
        // Reset first, so any edit makes the name invalid until the server confirms it.
        groupNameValid = false
        // Blank text hides the result line and restores the normal background colour. No error is
        // shown.
        if (editable == null || editable.isBlank()) {
            ViewUtils.setVisible(false, resultGroupNameTextView)
            resetGroupNameColor()
        } else if (!NetworkUtils.isConnected(mContext)) {
            val message = mContext.getString(R.string.conn_no_network)
            resultName(message, 1, resultGroupNameTextView, groupNameEditText)
        } else if (editable.trim().length < 5) {
            val message = getStatusText(CreateGroupStringType.GROUP_NAME_LENGTH_ERROR)
            resultName(message, 1, resultGroupNameTextView, groupNameEditText)
        } else {
            return true
        }
        // Every branch that reaches this line has left the flag false.
        return groupNameValid
    }

    private fun resetGroupNameColor() {
        ThemeUtils.tintBackground(ThemeManager.getInstance().currentTheme(), groupNameEditText, R.attr.staticColorWhite)
    }

    // state: 1 = error, 2 = success, 3 = checking
    private fun resultName(
        message: String,
        state: Int,
        resultTextView: TextView,
        editText: EditText,
        tintEditText: Boolean = true
    ) {
        // The result line is made visible for every state. A state other than 1, 2 or 3 sets the
        // text without any tint.
        ViewUtils.setVisible(true, resultTextView)
        resultTextView.text = message
        val theme = ThemeManager.getInstance().currentTheme()
        when (state) {
            1 -> {
                if (tintEditText) {
                    ThemeUtils.tintBackground(theme, editText, R.attr.themeErrorColor)
                }
                ThemeUtils.tintTextColor(theme, R.attr.themeErrorColor, editText, resultTextView)
            }
            2 -> {
                if (tintEditText) {
                    ThemeUtils.tintBackground(theme, editText, R.attr.themeSuccessColor)
                }
                ThemeUtils.tintTextColor(theme, R.attr.themeSuccessColor, editText, resultTextView)
            }
            3 -> {
                if (tintEditText) {
                    ThemeUtils.tintBackground(theme, editText, R.attr.themeTextSecondaryColor)
                }
                ThemeUtils.tintTextColor(theme, R.attr.themeTextSecondaryColor, editText, resultTextView)
            }
        }
    }

    private fun scrollAppBar(dy: Int) {
        // Assumes the app bar uses the default AppBarLayout.Behavior. A different behaviour makes
        // this cast throw.
        val behavior = (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
        // Sends the app bar behaviour a synthetic touch pre-scroll of dy pixels from the group
        // container. This collapses the bar by that amount. The consumed array is discarded.
        behavior.onNestedPreScroll(
            coordinatorLayout,
            appBarLayout,
            findViewById<View>(R.id.new_group_container),
            0,
            dy,
            intArrayOf(0, 0),
            0
        )
    }

    private fun updateGroupInfoResult(groupInfo: String) {
        // Blank info is acceptable and is filtered out before sending, so the flag is restored
        // here. Non-blank text keeps the previous flag until the answer arrives.
        if (groupInfo.isBlank()) {
            resultGroupInfoTextView.visibility = View.GONE
            groupInfoValid = true
        }
    }

    private fun createAvatarUploadSource(isContentSuitable: Boolean): Observable<Boolean> {
        // A suitable photo is uploaded, and every upload event emits true after onUploadResult has
        // routed it. An unsuitable photo skips the upload and emits one false.
        if (isContentSuitable) {
            return fileTransferPresenter.get().upload(FileTypes.Category.PHOTO, selectedAvatar!!.originalPath)
                .doOnNext { onUploadResult(it) }
                .map { true }
        }
        return Observable.just(false)
    }

    private fun onUploadResult(result: FileTransferPresenter.UploadResult) {
        // The first success after uploadPhotoAndCreate clears the flag, so any later success goes
        // to handleUploadResponse. An error leaves the flag set for the next upload.
        if (result.error == null && createAfterUpload) {
            createAfterUpload = false
            onPhotoUploaded(result.response!!, result.response.uploadState?.name ?: "", "")
            return
        }
        if (result.error == null) {
            handleUploadResponse(result.response, null, result.filePath)
            return
        }
        handleUploadError(result.error)
    }

    private fun showInappropriateAvatarAlert(success: Boolean) {
        // Only false shows the alert. True, meaning the upload ran, shows nothing here.
        if (!success) {
            BipDialogBuilder(this).apply {
                setTitle(R.string.inappropriate_group_avatar_alert_title)
                setPositiveButton(R.string.dialog_btn_ok, null)
                setMessage(R.string.avatar_inappropriate_msg)
                cancelable = true
            }.show()
        }
    }

    open fun isReady(): Boolean {
        // Checks run in a fixed order: connection, then name, then info. The first failure moves
        // focus, shows the message and returns false.
        if (!NetworkUtils.isConnected(mContext)) {
            BipDialogBuilder(mContext).apply {
                setMessage(R.string.internet_connectivity)
            }.show().setCanceledOnTouchOutside(true)
            return false
        }
        val groupName = groupNameEditText.text
        // A name typed but not yet confirmed by the server also fails here. For example, "abcde"
        // during the 500 ms wait gets "not suitable", while an empty field gets "type a name".
        if (groupName.trim().isEmpty() || !groupNameValid) {
            groupNameEditText.requestFocus()
            val type = if (groupNameEditText.text.trim().isEmpty()) {
                CreateGroupStringType.TYPE_GROUP_NAME
            } else {
                CreateGroupStringType.GROUP_NAME_IS_NOT_SUITABLE
            }
            val message = getStatusText(type)
            resultName(message, 1, resultGroupNameTextView, groupNameEditText)
            KeyboardUtils.showKeyboard(this, groupNameEditText)
            return false
        }
        // Fails only after a server answer of false, because blank info keeps the flag true.
        if (!groupInfoValid) {
            groupInfoEditText.requestFocus()
            val message = getStatusText(CreateGroupStringType.GROUP_INFO_IS_NOT_SUITABLE)
            resultName(message, 1, resultGroupInfoTextView, groupInfoEditText, false)
            KeyboardUtils.showKeyboard(this, groupInfoEditText)
            return false
        }
        return true
    }

    /**
     * Shows the provider's GPS-disabled dialog, which is built once and kept on the provider.
     */
    class GpsDialogRunnable(private val provider: LocationGmsProvider) : Runnable {

        override fun run() {
            // Does nothing if the activity is finishing or the provider's flag says the dialog was
            // already shown.
            if (!(provider.context as Activity).isFinishing && !provider.isGpsDialogShown) {
                // The flag is set before the dialog is shown, and this class never clears it.
                provider.isGpsDialogShown = true
                // The dialog is built only when none exists and the provider's context is an
                // Activity. Tapping outside does not close it.
                if (provider.gpsDialog == null) {
                    val context = provider.context
                    if (context is Activity) {
                        provider.gpsDialog = com.sysabex.bip.theme.dialogs.BipDialogBuilder(provider.context, BipDialogType.Info).apply {
                            title = R.string.gps_disabled
                            message = R.string.gps_dialog_message
                            positiveButton = R.string.dialog_btn_ok
                            positiveClickListener = WrapContentLinearLayoutManager.GpsSettingsClickListener(provider)
                        }.build().apply { setCanceledOnTouchOutside(false) }
                    }
                }
                // A dialog that is already on screen is not shown again.
                if (!provider.gpsDialog!!.isShowing) {
                    AppLogger.info("LocationGmsProvider", "displaying gps dialog to user")
                    provider.gpsDialog!!.show()
                }
            }
        }
    }
}
