/*
 * Collects a new channel's name, description, address type and optional avatar, checks the name
 * and description as the user types, and on Continue opens a contact picker before creating the
 * channel. Two debounced Rx pipelines show checking, success or error feedback and set the
 * channelNameValid and channelInfoValid flags that the Continue handler reads. When the picker
 * returns users, they are added to channelRequest and submitChannel runs, either at once or,
 * through pendingSubmit and lifecycleObserver, at the next ON_START. submitChannel either creates
 * the channel directly or first content-checks and uploads the avatar. A successful response is
 * stored locally as an owned channel with two system messages, then analytics are logged and the
 * main screen and the channel screen are started as a new back stack.
 */
package com.sysabex.bip.ui.channel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.presenter.CofiPresenter
import com.sysabex.bip.ui.TimsUserPickerActivity
import com.sysabex.bip.ui.avatar.AvatarResultHandler
import com.sysabex.bip.ui.base.ActivityInjector
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity
import com.sysabex.bip.ui.channel.components.ChannelTypeView
import com.sysabex.bip.ui.channel.helpers.ChannelAddressHelper
import com.sysabex.bip.ui.channel.helpers.ChannelStringType
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.biputil.ui.base.components.BipToolbar
import com.sysabex.biputil.ui.base.customviews.RatioImageView
import com.sysabex.core_ui.passcode.PasscodeLockHelper
import com.sysabex.data.sql.contracts.ChannelSqlContract
import com.sysabex.entities.Fts.request.UploadRequestBean
import com.sysabex.entities.Sql.ChannelEntity
import com.sysabex.entities.channel.enums.ChannelRoleType
import com.sysabex.entities.channel.request.CreateChannelRequestModel
import com.sysabex.entities.channel.response.CreateChannelResponseModel
import io.reactivex.Observable
import java.util.Collections
import java.util.concurrent.TimeUnit
import o.AlertDialogBuilder
import common.AnalyticsLogger
import o.AppComponent
import o.AppUtils
import common.AvatarChooserDialog
import common.AvatarHelper
import common.AvatarSelection
import io.reactivex.schedulers.Schedulers
import o.BipTheme
import common.ChannelClickListener
import common.ChannelDialogListener
import common.ChannelFocusListener
import common.ChannelNavigator
import common.ChannelPreDrawListener
import common.ChannelPresenter
import common.ChannelRequestHandler
import common.ChannelScreenTask
import common.ChannelTextWatcher
import o.CreateChannelPresenter
import common.FileTransferPresenter
import unnamed.ImageLoader
import com.sysabex.data.util.JidUtils
import com.sysabex.biputil.KeyboardUtils
import dagger.Lazy
import common.Logger
import common.MainScheduler
import com.sysabex.biputil.network.NetworkUtils
import common.PasscodeStateProvider
import common.PresenterProvider
import common.ProgressTransformer
import o.SchedulersProvider
import o.ThemeColors
import common.ToastHelper
import o.UrlCheckCallback
import common.charCount
import common.hide
import common.show

/**
 * Presenters are held as Lazy handles assigned in onCreate and fetched with get() only at the
 * point of use, so none of them may be touched before onCreate has assigned it.
 */
class CreateNewChannelActivity : BaseFragmentToolbarActivity(), UrlCheckCallback, ChannelRequestHandler {

    //<editor-fold defaultstate="collapsed" desc="Variables>
    lateinit var channelPresenter: Lazy<ChannelPresenter>
    lateinit var cofiPresenter: Lazy<CofiPresenter>
    lateinit var createChannelPresenter: Lazy<CreateChannelPresenter>
    lateinit var fileTransferPresenter: Lazy<FileTransferPresenter>

    /**
     * Each view is looked up on first access, so none of these properties may be read before
     * setContentView in onCreate.
     */
    val appBarLayout: AppBarLayout by lazy { findViewById(R.id.channel_app_bar_layout) }
    val toolBar: BipToolbar by lazy { findViewById(R.id.toolbar) }
    val channelAvatarImageView: RatioImageView by lazy { findViewById(R.id.channel_avatar) }
    val channelNameEditText: EditText by lazy { findViewById(R.id.channel_name) }
    val channelInfoEditText: EditText by lazy { findViewById(R.id.channel_info) }
    val channelInfoCountTextView: TextView by lazy { findViewById(R.id.channel_info_count) }
    val coordinatorLayout: CoordinatorLayout by lazy { findViewById(R.id.cl_contact_info) }
    val resultChannelNameTextView: TextView by lazy { findViewById(R.id.result_channel_name_tv) }
    val resultChannelInfoTextView: TextView by lazy { findViewById(R.id.result_channel_info_tv) }
    val channelTypeView: ChannelTypeView by lazy { findViewById(R.id.channel_type_view) }

    /**
     * Null or an empty originalPath means no avatar was picked, and submitChannel then skips the
     * upload.
     */
    var selectedAvatar: AvatarSelection? = null
    /**
     * The name starts invalid because an empty name is never accepted, while the description
     * starts valid because leaving it blank is allowed (a blank description sets this back to
     * true).
     */
    var channelNameValid = false
    var channelInfoValid = true
    /**
     * One request object lives for the whole screen: the picker result appends to body.users, the
     * avatar upload sets body.images, and createChannel fills the remaining fields from the views
     * just before sending.
     */
    val channelRequest = CreateChannelRequestModel()
    /**
     * Set when the picker result arrives while the activity is below STARTED, so that submission
     * waits until the screen is visible again.
     */
    var pendingSubmit = false

    val lifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_START && pendingSubmit) {
            // The flag is cleared before submitting, so that a later ON_START does not submit a
            // second time.
            pendingSubmit = false
            submitChannel()
        }
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Override-Implementation">

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered first, so that the ON_START which follows onCreate is already observed.
        lifecycle.addObserver(lifecycleObserver)

        // The cast throws ClassCastException if the activity component is not an AppComponent,
        // which stops onCreate before any injection.
        val component = getActivityComponent() as AppComponent
        PasscodeLockHelper.inject(this, PasscodeStateProvider.from(component.passcodeStateProvider))
        ActivityInjector.injectMediaStore(this, PresenterProvider.of(component.mediaStoreProvider))
        ActivityInjector.injectExtra(this, PresenterProvider.of(component.extraProvider))
        ActivityInjector.injectBackupService(this, PresenterProvider.of(component.backupServiceProvider))
        ActivityInjector.injectHibernation(this, PresenterProvider.of(component.hibernationProvider))
        ActivityInjector.injectGroupService(this, PresenterProvider.of(component.groupServiceProvider))
        ActivityInjector.injectMessageStore(this, component.messageStore.get())
        ActivityInjector.injectPreferenceStore(this, component.preferenceStore.get())
        ActivityInjector.injectConnectionManager(this, component.connectionManager.get())
        ActivityInjector.injectBackground(this, PresenterProvider.of(component.backgroundProvider))
        ActivityInjector.injectE2eService(this, PresenterProvider.of(component.e2eServiceProvider))
        viewModelFactory = component.viewModelFactory()
        channelPresenter = PresenterProvider.of(component.channelPresenter)
        cofiPresenter = PresenterProvider.of(component.cofiPresenter)
        createChannelPresenter = PresenterProvider.of(component.createChannelPresenter)
        fileTransferPresenter = PresenterProvider.of(component.fileTransferPresenter)

        // Must come before any lazy view property below is read, since each of them calls
        // findViewById.
        setContentView(R.layout.activity_create_new_channel)

        channelTypeView.setUrlCheckCallback(this)
        findViewById<EditText>(R.id.channel_address).setOnFocusChangeListener(ChannelFocusListener(this, 0))

        setToolbarTitle(R.string.new_channel)
        channelNameEditText.hint = getString(R.string.type_channel_name)

        // Paired with unSubscribe in onDestroy.
        createChannelPresenter.get().subscribe(this)

        channelInfoEditText.addTextChangedListener(ChannelTextWatcher(this, 2))

        // Keeps the coordinator's children from taking focus on their own when the screen opens.
        coordinatorLayout.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        channelInfoEditText.setOnFocusChangeListener(ChannelFocusListener(this, 1))

        AvatarHelper.loadAvatar(this, channelAvatarImageView)

        findViewById<ImageView>(R.id.channel_avatar_chooser_iv).setOnClickListener(ChannelClickListener(this, 1))

        channelNameEditText.post(ChannelScreenTask(this, 0))

        appBarLayout.viewTreeObserver.addOnPreDrawListener(ChannelPreDrawListener(this, 0))

        // Both observers need the views and the presenters, so they are started last.
        setChannelNameEditTextObserver()
        setChannelInfoEditTextObserver()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_action_done, menu)
        // Reuses the shared done menu but shows the continue label on it.
        menu.findItem(R.id.action_done).setTitle(R.string.continueBtnText)
        return true
    }

    override fun onDestroy() {
        // Unsubscribes from the presenter before the base class tears the activity down.
        createChannelPresenter.get().unSubscribe()
        super.onDestroy()
        lifecycle.removeObserver(lifecycleObserver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_done -> {
                // These locals shadow the fields of the same names; the live-check results are
                // read through this. The checks run in the order address, network, name,
                // description, and only the first failure gets feedback. For example, with a valid
                // address and a name whose field flag is false, the name feedback appears, the
                // description is never checked and the picker does not open.
                var channelNameValid = false
                var channelAddressValid = false
                var channelInfoValid = false

                if (!channelTypeView.isValid()) {
                    channelTypeView.validateEmptyAddress()
                } else {
                    channelAddressValid = true
                    // With no connection a dialog is shown and the handler returns before the name
                    // is checked.
                    if (!NetworkUtils.isConnected(this)) {
                        val alertDialogBuilder = AlertDialogBuilder(this)
                        alertDialogBuilder.setDialogMessage(R.string.internet_connectivity)
                        alertDialogBuilder.singleButton = true
                        alertDialogBuilder.show()
                        return true
                    }

                    val channelName = channelNameEditText.text
                    if (channelName.trim().isEmpty() || !this.channelNameValid) {
                        channelNameEditText.requestFocus()

                        // A name of only spaces trims to empty and gets the prompt to type a name;
                        // a non-empty name that failed the live check gets the not-suitable
                        // message.
                        val channelNameString = if (channelName.trim().isEmpty()) {
                            ChannelStringType.TYPE_CHANNEL_NAME
                        } else {
                            ChannelStringType.CHANNEL_NAME_IS_NOT_SUITABLE
                        }
                        showFeedback(channelNameString.resId, 1, resultChannelNameTextView, channelNameEditText)
                        KeyboardUtils.showKeyboard(this, channelNameEditText, false)
                    } else {
                        channelNameValid = true

                        if (!this.channelInfoValid) {
                            channelInfoEditText.requestFocus()

                            val channelInfoString = ChannelStringType.CHANNEL_INFO_IS_INAPPROPRIATE
                            // Passing false for closeKeyboard leaves the text colour of the field
                            // as it is; only the feedback tint is applied.
                            showFeedback(channelInfoString.resId, 1, resultChannelInfoTextView, channelInfoEditText, false)
                            KeyboardUtils.showKeyboard(this, channelInfoEditText, false)
                        } else {
                            channelInfoValid = true
                        }
                    }
                }

                // The picker opens only when all three local flags were set; request code 1001 is
                // the one onActivityResult waits for.
                if (channelNameValid && channelAddressValid && channelInfoValid) {
                    val intent = Intent(this, TimsUserPickerActivity::class.java)
                    intent.putExtra("EXTRA_USER_PICKING_ACTION", 6)
                    startActivityForResult(intent, 1001)
                }

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onUrlCheckResult(valid: Boolean) {}

    override fun onUrlCheckFailed() {
        // runOnUiThread runs the task at once when already on the main thread and posts it there
        // otherwise.
        runOnUiThread(ChannelScreenTask(this, 3))
    }

    override fun onInteractionRefresh() {
        runOnUiThread(ChannelScreenTask(this, 2))
    }

    /**
     * Maps the name-check response to its available flag, and both live observers use it for their
     * server check.
     */
    fun checkChannelName(input: String): Observable<Boolean> = createChannelPresenter.get().checkName(input, appAuth.get().authToken()).map { it.available }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Functions">

    val avatarChooserDialog by lazy { AvatarChooserDialog(this, getPermissionManager()) }

    /**
     * Copies the current token, public flag, title, address and description into the shared
     * request; users and images must already be in it from the picker and the upload. A failure is
     * logged and shown as a generic toast, and the subscription is kept in compositeDisposable
     * together with the others.
     */
    fun createChannel() {
        channelRequest.header.token = appAuth.get().authToken()
        channelRequest.body.`public` = channelTypeView.isPublic
        channelRequest.body.title = channelNameEditText.text.toString()
        channelRequest.body.url = channelTypeView.channelUrl
        channelRequest.body.description = channelInfoEditText.text.toString()

        // doOnNext stores the channel before the response reaches onCreateChannelResponse, and
        // both run before the scheduler and progress transformers are applied downstream.
        channelPresenter.get()
                .createChannel(channelRequest)
                .doOnNext { response: CreateChannelResponseModel ->
                    onCreateResponseSaved(response)
                }
                .compose(SchedulersProvider.applySchedulers())
                .compose(ProgressTransformer<CreateChannelResponseModel>(this))
                .subscribe(
                        { response -> onCreateChannelResponse(response) },
                        { throwable: Throwable ->
                            Logger.e("BaseFragmentActivity", "createChannel", throwable)
                            ToastHelper.showToast(R.string.generic_error_popup, this, 1)
                        })
                .let { compositeDisposable.add(it) }
    }

    fun onCreateResponseSaved(response: CreateChannelResponseModel) {
        // The id is rewritten as a channel JID on the response object itself, so
        // onCreateChannelResponse later receives the converted id.
        response.id = JidUtils.toChannelJid(response.id)
        val presenter = getMessagingPresenter()
        val entity = ChannelEntity()
        entity.id = response.id
        entity.creationDate = response.creationDate
        entity.creator = response.creator
        entity.description = response.description
        entity.images = response.images
        entity.modificationDate = response.modificationDate
        entity.`public` = response.`public`
        entity.sign = response.sign
        entity.subsCount = response.subsCount
        entity.subscriptionEnabled = response.subscriptionEnabled
        entity.title = response.title
        entity.url = response.url
        // The creator of a new channel is stored with the owner role.
        entity.role = ChannelRoleType.OWNER.roleId
        // The creation time counts as the last fetch, since the response already carries the full
        // channel.
        entity.lastFetchDateInMillis = AppUtils.toMillis(response.creationDate)
        ChannelSqlContract.saveChannel(BipApplication.getAppContext(), entity)

        ChannelAddressHelper.insertSystemMessage(entity.id, entity.title, AppUtils.toMillis(entity.creationDate), entity.id, 64)

        val ruleSet = presenter.context.getString(R.string.channel_rule_set)
        // The rule-set message is stamped 1 ms after the creation message, so it always sorts
        // after it; for example a creation at 1000 ms gives 1000 and 1001.
        ChannelAddressHelper.insertSystemMessage(entity.id, ruleSet, AppUtils.toMillis(entity.creationDate) + 1, entity.id, 69)
    }

    fun onCreateChannelResponse(p0: CreateChannelResponseModel) {
        // InvitedSubscriber is the number of users added from the picker result.
        AnalyticsLogger.logEvent(this, "CreateChannel",
                "ChannelTitle" to p0.title,
                "ChannelType" to if (p0.`public`) "Public" else "Private",
                "InvitedSubscriber" to channelRequest.body.users.size)
        Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))

        val id = p0.id
        val intent = Intent(this, BiPActivity::class.java)
        // Builds a back stack of the main activity's parents, the main activity and then the
        // channel screen, so that Back from the new channel returns to the main screen.
        val builder = TaskStackBuilder.create(this)
        builder.addParentStack(BiPActivity::class.java)
        builder.addNextIntent(intent)
        val channelIntent = ChannelNavigator.createChannelIntent(this, id)
        channelIntent.putExtra("EXTRA_DETECTED_CONTEXT", 6)
        builder.addNextIntent(channelIntent)
        builder.startActivities()
    }

    /**
     * A null or empty avatar path sends the request at once; otherwise startPhotoUpload calls
     * createChannel once the upload succeeds.
     */
    fun submitChannel() {
        val imagePath = selectedAvatar?.originalPath
        if (imagePath.isNullOrEmpty()) {
            createChannel()
        } else {
            startPhotoUpload()
        }
    }

    /**
     * param 1 tints with the error colour, 2 with the success colour and 3 with the secondary text
     * colour; any other value only shows the text. closeKeyboard only decides whether the field's
     * own text is tinted as well.
     */
    fun showFeedback(stringResId: Int, param: Int, textView: TextView, editText: EditText, closeKeyboard: Boolean = true) {
        textView.show()
        textView.setText(stringResId)
        textView.post(ChannelScreenTask(this, 1))

        val theme = BipTheme.current()
        when (param) {
            1 -> {
                if (closeKeyboard) {
                    ThemeColors.tintText(theme, editText, R.attr.themeErrorColor)
                }
                ThemeColors.tintFeedback(theme, R.attr.themeErrorColor, editText, textView)
            }
            2 -> {
                if (closeKeyboard) {
                    ThemeColors.tintText(theme, editText, R.attr.themeSuccessColor)
                }
                ThemeColors.tintFeedback(theme, R.attr.themeSuccessColor, editText, textView)
            }
            3 -> {
                if (closeKeyboard) {
                    ThemeColors.tintText(theme, editText, R.attr.themeTextSecondaryColor)
                }
                ThemeColors.tintFeedback(theme, R.attr.themeTextSecondaryColor, editText, textView)
            }
        }
    }

    /**
     * skipInitialValue keeps the screen from showing a check when it first opens. Each change
     * shows the checking text at once; blank text hides the result and sets the flag back to
     * valid, and the filter after the debounce drops it, so no request goes out. Only the last
     * change after a 500 ms pause is checked, and switchMap drops the previous check when a new
     * one starts. Typing "hi" and pausing therefore sends exactly one check.
     */
    fun setChannelInfoEditTextObserver() {
        val DEBOUNCE_DURATION = 500L

        channelInfoEditText.afterTextChangeEvents()
                .skipInitialValue()
                .observeOn(MainScheduler.get())
                .doOnNext {
                    showFeedback(ChannelStringType.CHECKING_CHANNEL_INFO.resId, 3, resultChannelInfoTextView, channelInfoEditText, false)
                }
                .map { it.editable?.toString() ?: "" }
                .doOnNext { text ->
                    if (text.isBlank()) {
                        // Reset the result if there is no text
                        resultChannelInfoTextView.visibility = View.GONE
                        channelInfoValid = true
                    }
                }
                .observeOn(Schedulers.io())
                .debounce(DEBOUNCE_DURATION, TimeUnit.MILLISECONDS)
                .filter { text -> text.isNotBlank() }
                .switchMap { text -> checkChannelName(text).onErrorReturnItem(false) }
                .observeOn(MainScheduler.get())
                .subscribe(
                        {
                            // The server result replaces the valid flag that was set when the text
                            // was blank.
                            channelInfoValid = it
                            if (channelInfoValid) {
                                val channelInfoString = ChannelStringType.CHANNEL_INFO_IS_APPROPRIATE
                                showFeedback(channelInfoString.resId, 2, resultChannelInfoTextView, channelInfoEditText, false)
                            } else {
                                if (NetworkUtils.isConnected(this)) {
                                    val channelInfoString = ChannelStringType.CHANNEL_INFO_IS_INAPPROPRIATE
                                    showFeedback(channelInfoString.resId, 1, resultChannelInfoTextView, channelInfoEditText, false)
                                } else {
                                    showFeedback(R.string.conn_no_network, 1, resultChannelInfoTextView, channelInfoEditText, false)
                                }
                            }
                        },
                        {
                            // Reached only if the stream itself fails, which also ends it, so
                            // later edits are no longer checked.
                            showFeedback(R.string.generic_error_popup, 1, resultChannelInfoTextView, channelInfoEditText, false)
                        })
                .let { compositeDisposable.add(it) }
    }

    /**
     * The initial value is not skipped, so the empty name on opening hides the result label. Names
     * over 25 characters are cut back through enforceMaxLength.
     */
    fun setChannelNameEditTextObserver() {
        val DEBOUNCE_DURATION = 500L

        channelNameEditText.afterTextChangeEvents()
                .observeOn(MainScheduler.get())
                .doOnNext { item ->
                    val itemText = item.editable?.toString() ?: ""
                    if (itemText.charCount() > 25) {
                        AppUtils.enforceMaxLength(channelNameEditText)
                    }
                }
                .doOnNext {
                    showFeedback(ChannelStringType.CHECKING_CHANNEL_NAME.resId, 3, resultChannelNameTextView, channelNameEditText)
                }
                .map { item ->
                    channelNameValid = false
                    val text = item.editable
                    if (text.isNullOrBlank()) {
                        // Reset the result if there is no text
                        resultChannelNameTextView.hide()
                        ThemeColors.tintText(BipTheme.current(), channelNameEditText, R.attr.staticColorWhite)
                    } else {
                        if (NetworkUtils.isConnected(this)) {
                            if (text.trim().count() < 5) {
                                val channelNameString = ChannelStringType.CHANNEL_NAME_LENGTH_ERROR
                                showFeedback(channelNameString.resId, 1, resultChannelNameTextView, channelNameEditText)
                            } else {
                                channelNameValid = true
                            }
                        } else {
                            showFeedback(R.string.conn_no_network, 1, resultChannelNameTextView, channelNameEditText)
                        }
                    }

                    // The empty string means the local checks failed and no server check should be
                    // made.
                    return@map if (channelNameValid) text?.trim().toString() else ""
                }
                .observeOn(Schedulers.io())
                .debounce(DEBOUNCE_DURATION, TimeUnit.MILLISECONDS)
                .filter { it.isNotEmpty() }
                .switchMap { item -> checkChannelName(item).onErrorReturnItem(false) }
                .observeOn(MainScheduler.get())
                .subscribe(
                        {
                            // The server's answer replaces the local result set in map.
                            channelNameValid = it
                            if (channelNameValid) {
                                val channelNameString = ChannelStringType.CHANNEL_NAME_IS_SUITABLE
                                showFeedback(channelNameString.resId, 2, resultChannelNameTextView, channelNameEditText)
                            } else {
                                val channelNameString = ChannelStringType.CHANNEL_NAME_IS_NOT_SUITABLE
                                showFeedback(channelNameString.resId, 1, resultChannelNameTextView, channelNameEditText)
                            }
                        },
                        {
                            showFeedback(R.string.generic_error_popup, 1, resultChannelNameTextView, channelNameEditText)
                        })
                .let { compositeDisposable.add(it) }
    }

    /**
     * The toolbar's bottom margin follows the combined height of the name field and its result
     * label, for example 120 + 48 = 168 px. The layout params are set again only when the value
     * changes, since each set requests another layout pass.
     */
    fun adjustToolbarMargin() {
        val params = toolBar.layoutParams as ViewGroup.MarginLayoutParams
        val calculatedMargin = channelNameEditText.height + resultChannelNameTextView.height

        if (calculatedMargin != params.bottomMargin) {
            params.bottomMargin = calculatedMargin
            toolBar.layoutParams = params
        }
    }

    fun startPhotoUpload() {
        // The avatar path is not null here because submitChannel only calls this when originalPath
        // is non-empty. The stream emits true for suitable content, whether the upload succeeds or
        // fails, and false otherwise, which shows the unsuitable-content warning.
        cofiPresenter.get().checkContent(Collections.singletonList(selectedAvatar!!.originalPath))
                .flatMap { suitable: Boolean ->
                    if (suitable)
                        fileTransferPresenter.get().uploadFile(UploadRequestBean.FileType.PHOTO, selectedAvatar!!.originalPath)
                                .observeOn(MainScheduler.get())
                                .doOnNext { state ->
                                    val error = state.error
                                    if (error == null) {
                                        // The uploaded image URL goes into the request before
                                        // createChannel copies in the other fields.
                                        channelRequest.body.images = state.uploadResponseBean.openstackUrl
                                        createChannel()
                                    } else {
                                        Logger.e("BaseFragmentActivity", "onFileUploadSwiftError", error)
                                        val alertDialogBuilder = AlertDialogBuilder(this)
                                        alertDialogBuilder.setDialogTitle(R.string.app_name)
                                        alertDialogBuilder.setDialogMessage(R.string.channelPhotoUploadFailed)
                                        alertDialogBuilder.singleButton = true
                                        // The dialog cannot be dismissed except through its single
                                        // button.
                                        alertDialogBuilder.onPositiveClick = ChannelDialogListener(this, 3)
                                        alertDialogBuilder.cancelable = false
                                        alertDialogBuilder.show()
                                    }
                                }
                                .map { true }
                    else
                        Observable.just(false)
                }
                .compose(SchedulersProvider.applySchedulers())
                .compose(ProgressTransformer<Boolean>(this))
                .subscribe(
                        {
                            if (!it) {
                                JidUtils.showUnsuitableContentWarning(this)
                            }
                        },
                        {
                            // Errors from the content check or from the upload stream end up here
                            // and show a generic dialog.
                            Logger.e("BaseFragmentActivity", "contentFilterCheck", it)
                            val alertDialogBuilder = AlertDialogBuilder(this)
                            alertDialogBuilder.setDialogTitle(R.string.app_name)
                            alertDialogBuilder.setPositiveText(R.string.dialog_btn_ok)
                            alertDialogBuilder.setDialogMessage(R.string.errorGeneric)
                            alertDialogBuilder.cancelable = true
                            alertDialogBuilder.show()
                        })
                .let { compositeDisposable.add(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled result from any request returns here, so neither the picker nor the avatar
        // handling runs.
        if (resultCode == Activity.RESULT_CANCELED) return

        // This is for when a contact chooser flow completes.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && data != null && data.hasExtra("GroupUserList")) {
            data.getStringArrayListExtra("GroupUserList")?.forEach {
                // Each picked id is converted to a user JID and appended to the request; the
                // non-null assertion throws if a conversion returns null.
                channelRequest.body.users.add(JidUtils.toUserJid(it)!!)
            }

            // Results can arrive before the activity is started again, so submission is deferred
            // to lifecycleObserver in that case.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                pendingSubmit = true
            } else {
                pendingSubmit = false
                submitChannel()
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            // Every OK result, the picker's included, is passed to AvatarResultHandler together
            // with its request code; a chosen avatar is kept and shown from its local file path.
            AvatarResultHandler.handleResult(this,
                    { selectedPaths: AvatarSelection ->
                        selectedAvatar = selectedPaths
                        ImageLoader.with(this).load("file://${selectedPaths.originalPath}").into(channelAvatarImageView)
                    },
                    requestCode, data)
        }
    }

    //</editor-fold>
}
