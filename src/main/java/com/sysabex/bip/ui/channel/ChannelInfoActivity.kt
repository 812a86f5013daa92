/*
 * Shows a channel's details and lets its owner edit them. onCreate wires the presenters and reads
 * channelJid from the intent before initViews and getChannelInfo run, and both of those depend on
 * that setup. Each fetch or update stores the server reply in channelInfo, persists it, and
 * renders it through loadChannelInfo, which also decides which owner-only and creator-dependent
 * controls are visible. In edit mode, toggled from the toolbar, a debounced RxJava chain checks
 * the typed name against the server and feeds isChannelNameAvailable, which gates the done action.
 * Each RxJava subscription made here is added to compositeDisposable.
 */
package com.sysabex.bip.ui.channel

import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.loader.app.LoaderManager
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.sysabex.bip.R
import com.sysabex.bip.presenter.ContentFilterCheckOwner
import com.sysabex.bip.theme.widgets.BipThemeCheckBox
import com.sysabex.bip.ui.avatar.AvatarPicker
import com.sysabex.bip.ui.avatar.AvatarResultHandler
import com.sysabex.bip.ui.base.ActivityInjector
import com.sysabex.bip.ui.channel.contract.ChannelAffiliatesActivityResultContract
import com.sysabex.bip.ui.channel.contract.ChannelInfoEditActivityResultContract
import com.sysabex.bip.ui.channel.contract.ChannelTypeActivityResultContract
import com.sysabex.bip.ui.channel.helpers.ChannelAddressHelper
import com.sysabex.bip.ui.channel.helpers.ChannelStringType
import com.sysabex.bip.ui.chat.sharedmedia.SharedMediaPanelView
import com.sysabex.bip.ui.chat.sharedmedia.SharedMediaScrollListener
import com.sysabex.bip.ui.chat.sharedmedia.adapters.SharedMediaListAdapter
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.bip.ui.toolbar.BaseCollapsedToolbarInfoActivity
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import com.sysabex.core_ui.passcode.PasscodeActivityInjector
import com.sysabex.data.net.ChannelApiClient
import com.sysabex.data.net.ChannelDataSource
import com.sysabex.entities.Fts.request.UploadRequestBean
import com.sysabex.entities.channel.enums.ChannelRoleType
import com.sysabex.entities.channel.request.ChannelHeaderModel
import com.sysabex.entities.channel.request.ChannelInfoRequestModel
import com.sysabex.entities.channel.request.CreateChannelRequestModel
import com.sysabex.entities.channel.request.DeleteChannelRequestModel
import com.sysabex.entities.channel.request.ReportChannelRequestModel
import com.sysabex.entities.channel.request.UnFollowChannelRequestModel
import com.sysabex.entities.channel.response.BipChannelInfoResponseModel
import io.reactivex.Observable
import io.reactivex.Single
import o.AlertDialogBuilder
import common.AnalyticsLogger
import o.AppComponent
import o.AppSchedulers
import o.AvatarHelper
import o.BipTheme
import o.ChannelAffiliatesRequest
import o.ChannelInfoCache
import common.ChannelPresenter
import o.ChatUtils
import o.CreateChannelPresenter
import com.sysabex.biputil.CursorUtils
import o.DomainManager
import o.EndpointConfigFactory
import o.FileTransferPresenter
import o.HttpClientFactory
import unnamed.ImageLoader
import com.sysabex.biputil.KeyboardUtils
import o.LazyProviders
import dagger.Lazy
import common.Logger
import com.sysabex.biputil.network.NetworkUtils
import common.PathHolder
import common.ProgressTransformer
import o.ProviderWrappers
import o.SchedulersProvider
import androidx.core.app.ShareCompat
import o.SharedMediaClickListener
import o.SharedMediaControllerProvider
import o.SharedMediaPanelCallback
import o.ThemeHelper
import o.ThemeResolver
import o.ToastUtils
import o.UiSchedulers
import o.ViewExtensions
import common.VisibilityHelper
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The activity implements SharedMediaControllerProvider, so the shared media panel gets its scroll
 * listener from createSharedMediaController. It also implements SharedMediaPanelCallback, whose
 * change hook does nothing here.
 */
@StabilityInferred(parameters = 0)
class ChannelInfoActivity :
        BaseCollapsedToolbarInfoActivity(),
        SharedMediaControllerProvider,
        SharedMediaPanelCallback {

        companion object {

                /**
                 * Read once, when the companion object is first initialized, so later changes to
                 * the stored preference are not seen through this value. loadChannelInfo compares
                 * it with channelInfo.creator to decide isCreator.
                 */
                val registerMsisdn: String = PreferenceStore
                        .getPreferences()
                        .getString("register_msisdn", "")!!
        }

        override fun getLayoutResId(): Int = R.layout.activity_channel_info

        /**
         * Returns the same coordinator id that clChannelInfo looks up, the view used as the
         * Snackbar anchor and made visible after the first render.
         */
        override fun getCoordinatorLayoutId(): Int = R.id.cl_channel_info

        /**
         * Assigned in onCreate; get() resolves the presenter on first use. Touching this before
         * onCreate throws, because it is lateinit.
         */
        lateinit var channelPresenter: Lazy<ChannelPresenter>
        private lateinit var createChannelPresenter: Lazy<CreateChannelPresenter>
        private lateinit var fileTransferPresenter: FileTransferPresenter
        /**
         * Built in onCreate on its own ChannelDataSource. Only startPhotoUpload uses it, to vet a
         * picked avatar before upload.
         */
        private lateinit var cofiPresenter: ContentFilterCheckOwner

        /**
         * These lazy lookups run findViewById on first access, so they must not be read before the
         * layout is in place.
         */
        private val clChannelInfo: CoordinatorLayout by lazy { findViewById<CoordinatorLayout>(R.id.cl_channel_info) }

        /**
         * Shown only to owners by loadChannelInfo, together with the channel type layout, the
         * delete action and the info edit action.
         */
        private val channelAdminMemberCountLayout: LinearLayout by lazy {
                findViewById<LinearLayout>(
                        R.id.channel_admin_member_count_layout
                )
        }

        private val channelTypeLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.channel_type_layout) }
        private val unfollowTextView: TextView by lazy { findViewById<TextView>(R.id.unfollow_text_view) }
        private val complainTextView: TextView by lazy { findViewById<TextView>(R.id.complain_text_view) }
        private val deleteTextView: TextView by lazy { findViewById<TextView>(R.id.delete_text_view) }

        private val shareLinkLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.share_link_layout) }
        private val channelInfoEditTextView: TextView by lazy {
                findViewById<TextView>(R.id.channel_info_edit)
        }

        private val channelInfoText: TextView by lazy {
                findViewById<TextView>(R.id.channel_info_text)
        }

        /**
         * Nullable because findViewById may find no panel. onDestroy and loadChannelInfo both skip
         * their panel work when this is null.
         */
        private val sharedMediaPanelView: SharedMediaPanelView? by lazy {
                findViewById<SharedMediaPanelView>(
                        R.id.shared_media_panel_view
                )
        }

        /**
         * Launchers are registered as property initializers because the Activity Result API
         * requires registration before the activity starts. A non-null result refetches the
         * channel so the screen reflects the change.
         */
        private val channelTypeLauncher =
                registerForActivityResult(ChannelTypeActivityResultContract()) { result ->
                        if (result != null) {
                                getChannelInfo()
                        }
                }

        /**
         * A non-null result from the info edit screen triggers a full refetch rather than a local
         * patch of channelInfo.
         */
        private val channelInfoEditLauncher =
                registerForActivityResult(ChannelInfoEditActivityResultContract()) { result ->
                        if (result != null) {
                                getChannelInfo()
                        }
                }

        /**
         * A non-null result from the affiliates screen refetches the channel, so the member,
         * publisher and outcast counts are refreshed.
         */
        private val channelAffiliatesLauncher =
                registerForActivityResult(ChannelAffiliatesActivityResultContract()) { result ->
                        if (result != null) {
                                getChannelInfo()
                        }
                }

        /**
         * Replaced in onCreate by a header built from appAuth. Every request model in this class
         * copies it into its header.
         */
        private var channelHeader: ChannelHeaderModel = ChannelHeaderModel()
        /**
         * Captured in onCreateOptionsMenu. Until then the safe calls that toggle the done item do
         * nothing.
         */
        private var optionsMenu: Menu? = null
        /**
         * An empty model until the first fetch. It is replaced on the io scheduler by
         * getChannelInfo and updateChannelInfo. Click listeners read it at click time, so they
         * always see the latest value.
         */
        private var channelInfo: BipChannelInfoResponseModel = BipChannelInfoResponseModel()

        /**
         * Set from the CHANNEL_JID extra in onCreate. The avatar loads, the archived lookup and
         * the channel id used in requests all derive from it.
         */
        private lateinit var channelJid: String
        /**
         * Computed in loadChannelInfo, so it stays false until the first successful load. Until
         * then the toolbar edit click is ignored.
         */
        private var isOwner: Boolean = false
        /**
         * Reset to false after every text change and set from the server reply. While it is false
         * in edit mode, validateChannelName blocks saving.
         */
        private var isChannelNameAvailable: Boolean = false
        private var isEditMode: Boolean = false
        /**
         * Filled asynchronously by getIsArchivedValue. If that lookup has not finished or has
         * failed, it stays false, and navigateToMain goes to the home screen.
         */
        private var isArchived: Boolean = false

        /**
         * Shown by the photo-choose button that owners see. The show call is skipped while this is
         * null.
         */
        private var avatarPicker: AvatarPicker? = null
        /**
         * Set in onActivityResult when an image is picked. When its originalPath is non-empty, the
         * done action uploads it before updating the channel.
         */
        private var selectedAvatar: PathHolder? = null

        /**
         * Flips edit mode and calls invalidateOptionsMenu so that onPrepareOptionsMenu re-inflates
         * or drops the done item. Entering edit mode seeds the field with the current title,
         * focuses it, shows the keyboard and expands the toolbar. Leaving it clears and hides the
         * name status and hides the keyboard.
         */
        private fun toggleEditMode() {
                isEditMode = !isEditMode
                invalidateOptionsMenu()
                setAppBarEditable(isEditMode)
                if (isEditMode) {
                        toolbarController?.setEditing(true)
                        getAppBarInfoPrimaryEditText()?.let {
                                // Setting the text fires the afterTextChangeEvents chain from
                                // initViews, so entering edit mode starts a name check of the
                                // current title. For example, a 3-character title immediately
                                // shows the length error.
                                it.setText(channelInfo.title)
                                it.requestFocus()
                                // Places the cursor after the last character. For a 10-character
                                // title the selection index is 10.
                                it.setSelection(
                                        it.text.toString().length
                                )
                                KeyboardUtils.showKeyboard(this, it, false)
                        }
                        toolbarController?.setExpanded(true)
                } else {
                        // Clears any error or success message left from the name check, so it does
                        // not reappear on the next edit session.
                        appBarStatusTextView?.text = ""
                        ViewExtensions.hide(appBarStatusTextView)
                        toolbarController?.setEditing(false)
                        KeyboardUtils.hideKeyboard(this, getAppBarInfoPrimaryEditText(), false)
                }
                // Sets the done item on the menu already held, in addition to the menu rebuild
                // requested above, so the item matches isEditMode right away.
                optionsMenu?.findItem(R.id.action_done)?.isVisible = isEditMode
        }

        /**
         * Navigates to the main screen.
         * <p>
         * If there are archived chats left and this channel was archived, we go back to the
         * archive page. Otherwise, simply clear stuff and go back to home.
         */
        private fun navigateToMain(archivedChatCount: Int) {
                // Worked example: with 2 archived chats left and this channel archived, the screen
                // finishes with RESULT_OK. With 0 left, or when the channel was not archived,
                // BiPActivity is started instead.
                if (archivedChatCount > 0 && isArchived) {
                        setResult(RESULT_OK)
                        finish()
                } else {
                        val intent = Intent()
                        intent.setClass(this, BiPActivity::class.java)
                        // CLEAR_TOP together with SINGLE_TOP reuses an existing BiPActivity in the
                        // task and removes the activities above it, instead of stacking a new
                        // copy.
                        intent.flags =
                                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                        finish()
                }
        }

        /**
         * Handles failures of both the fetch and the update. While connected, the failure is shown
         * as a generic error and the screen closes. Offline, a connectivity dialog is shown, and
         * its positive button closes the screen.
         */
        private fun onGetChannelInfoError(e: Throwable) {
                Logger.e("BaseFragmentActivity", "onGetChannelInfoError", e)
                if (NetworkUtils.isConnected(this@ChannelInfoActivity)) {
                        ToastUtils.show(R.string.generic_error_popup, this, 1)
                        finish()
                        return
                }
                AlertDialogBuilder(this).let {
                        it.setMessage(R.string.internet_connectivity)
                        it.cancelable = true
                        it.positiveClickListener = DialogInterface.OnClickListener { _, _ ->
                                finish()
                        }
                        it.show()
                }
        }

        /**
         * Reloads the default channel avatar into the header image only when isPen is true. With
         * false it does nothing.
         */
        private fun loadChannelImage(isPen: Boolean) {
                if (isPen) {
                        AvatarHelper.loadChannelAvatar(
                                this,
                                channelHeaderImageView,
                                channelJid,
                                24
                        )
                }
        }

        /**
         * Deletes the channel on the server, then in map deletes the local conversation and counts
         * the archived conversations. That count goes to navigateToMain. An error only shows a
         * toast and the screen stays open.
         */
        private fun deleteChannel() {
                val deleteChannelRequestModel = DeleteChannelRequestModel()
                        .also {
                                it.header = channelHeader
                                it.channelId = channelInfo.id
                        }
                val channelApiClient = channelPresenter.get().channelApiClient
                // The channel id is formatted into CHANNEL_URL_FORMAT to build the endpoint. The
                // token is passed separately from the header.
                val url = String.format(ChannelApiClient.CHANNEL_URL_FORMAT, deleteChannelRequestModel.channelId)
                channelApiClient
                        .api
                        .deleteChannel(url, deleteChannelRequestModel.header.token)
                        .doOnNext {
                                // The analytics event is logged for each emission of the delete
                                // call, before the local cleanup in map.
                                AnalyticsLogger.trackEvent("DeleteChannel", null, this, true)
                        }
                        .map {
                                // The count query runs after this local delete call, so it
                                // reflects the conversation list as it stands after that call.
                                ChannelAddressHelper.deleteChannelConversation(this, channelJid)
                                // Only the row count is used. The selection keeps archived
                                // conversations, and the single projected column keeps the query
                                // narrow.
                                val cursor = ChatUtils.queryConversations(
                                        this,
                                        arrayOf("alias"),
                                        "is_archived == 1",
                                        null,
                                        "pinned_date DESC, date DESC"
                                )
                                val archivedChatCount = CursorUtils.getCount(cursor)
                                // The cursor is closed as soon as it has been counted, so only the
                                // integer travels further down the stream.
                                CursorUtils.close(cursor)
                                archivedChatCount
                        }
                        .compose(SchedulersProvider.applySchedulers())
                        .compose(ProgressTransformer(this))
                        .subscribe(
                                {
                                        navigateToMain(it)
                                },
                                {
                                        // On failure nothing is deleted locally by this chain
                                        // beyond what map already ran, and the user stays on this
                                        // screen.
                                        ToastUtils.show(R.string.generic_error_popup, this, 1)
                                }
                        )
                        .let(compositeDisposable::add)
        }

        private fun unFollowChannel() {
                // The event is logged before the request is made, so it is recorded even when
                // unfollowing fails.
                AnalyticsLogger.logEvent(
                        this,
                        "UnfollowChannel",
                        Pair(
                                "ChannelTitle",
                                channelInfo.title
                        )
                )
                // Mirrors deleteChannel: the server call, then local conversation removal and the
                // archived count, then navigation. Only the request type and endpoint differ.
                channelPresenter
                        .get()
                        .channelApiClient
                        .unfollowChannel(
                                UnFollowChannelRequestModel()
                                        .also {
                                                it.header = channelHeader
                                                it.channelId = channelInfo.id
                                        }
                        )
                        .map {
                                ChannelAddressHelper.deleteChannelConversation(this, channelJid)
                                val cursor = ChatUtils.queryConversations(
                                        this,
                                        arrayOf("alias"),
                                        "is_archived == 1",
                                        null,
                                        "pinned_date DESC, date DESC"
                                )
                                val archivedChatCount = CursorUtils.getCount(cursor)
                                CursorUtils.close(cursor)
                                archivedChatCount
                        }
                        .compose(SchedulersProvider.applySchedulers())
                        .compose(ProgressTransformer(this))
                        .subscribe(
                                {
                                        // The unfollow action is hidden before navigating, so it
                                        // cannot be tapped again while the screen is finishing.
                                        ViewExtensions.hide(unfollowTextView)
                                        navigateToMain(it)
                                },
                                {
                                        ToastUtils.show(R.string.generic_error_popup, this, 1)
                                }
                        )
                        .let(compositeDisposable::add)
        }

        /**
         * Fetches the channel by the id derived from channelJid. It runs from onCreate and after
         * each launcher result. Any error goes to onGetChannelInfoError.
         */
        private fun getChannelInfo() {
                channelPresenter
                        .get()
                        .getChannelInfo(
                                ChannelInfoRequestModel().also {
                                        it.header = channelHeader
                                        it.channelId = ChatUtils.getChannelIdFromJid(channelJid)
                                }
                        )
                        .compose(SchedulersProvider.applySchedulers())
                        .doOnNext {
                                // This step sits before observeOn(AppSchedulers.io), so it runs on
                                // the scheduler set by applySchedulers. A refetch therefore ends
                                // edit mode, and any unsaved rename is dropped.
                                if (isEditMode) {
                                        toggleEditMode()
                                }
                        }
                        .observeOn(AppSchedulers.io)
                        .doOnNext {
                                // The assignment and the local save run on io. Rendering waits for
                                // the switch back to the main thread below.
                                channelInfo = it
                                ChannelAddressHelper.saveChannelInfo(this, it)
                        }
                        .observeOn(UiSchedulers.mainThread())
                        .compose(ProgressTransformer(this))
                        .subscribe(
                                {
                                        loadChannelInfo()
                                },
                                {
                                        onGetChannelInfoError(it)
                                }
                        )
                        .let(compositeDisposable::add)
        }

        /**
         * Injection is done by hand from the app component. It must precede anything that reads
         * appAuth, the presenters or the messaging presenter.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                val appComponent = getActivityComponent() as AppComponent
                PasscodeActivityInjector.injectPasscodeHandler(
                        this,
                        ProviderWrappers.wrap(appComponent.passcodeHandlerProvider)
                )
                ActivityInjector.injectMessagingPresenter(this, LazyProviders.of(appComponent.messagingPresenterProvider))
                ActivityInjector.injectContactsRepository(this, LazyProviders.of(appComponent.contactsRepositoryProvider))
                ActivityInjector.injectChatRepository(this, LazyProviders.of(appComponent.chatRepositoryProvider))
                ActivityInjector.injectAppAuth(this, LazyProviders.of(appComponent.appAuthProvider))
                ActivityInjector.injectPermissionManager(this, LazyProviders.of(appComponent.permissionManagerProvider))
                ActivityInjector.injectAnalytics(this, appComponent.analyticsProvider.get())
                ActivityInjector.injectUserSettings(this, appComponent.userSettingsProvider.get())
                ActivityInjector.injectImageCache(this, appComponent.imageCacheProvider.get())
                ActivityInjector.injectNotificationManager(this, LazyProviders.of(appComponent.notificationManagerProvider))
                ActivityInjector.injectCallManager(this, LazyProviders.of(appComponent.callManagerProvider))

                viewModelFactory = appComponent.viewModelFactory()
                channelPresenter = LazyProviders.of(appComponent.channelPresenterProvider)
                createChannelPresenter = LazyProviders.of(appComponent.createChannelPresenterProvider)
                fileTransferPresenter = appComponent.fileTransferPresenter()
                cofiPresenter = ContentFilterCheckOwner(
                        ChannelDataSource(
                                appComponent.contextProvider.get(),
                                HttpClientFactory.create(appComponent.httpClientProvider),
                                appComponent.appAuthProvider.get(),
                                EndpointConfigFactory.create(appComponent.endpointConfigProvider)
                        )
                )
                // The non-null assertion throws if the intent lacks CHANNEL_JID. Every later step
                // relies on channelJid being set.
                channelJid = intent.getStringExtra("CHANNEL_JID")!!
                // Built only after the injection calls above, because createHeader reads appAuth.
                channelHeader = ChannelAddressHelper.createHeader(appAuth.get())

                // initViews runs before getChannelInfo so that the click handlers and the name
                // watcher exist before data arrives.
                getIsArchivedValue()
                initViews()
                getChannelInfo()
        }

        override fun onCreateOptionsMenu(menu: Menu?): Boolean {
                // The menu is only stored here. Its items come from onPrepareOptionsMenu, which
                // rebuilds them from isEditMode.
                optionsMenu = menu
                return super.onCreateOptionsMenu(menu)
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {
                return when (item.itemId) {
                        android.R.id.home -> {
                                finish()
                                true
                        }

                        // The click is consumed even when validation fails. A picked avatar is
                        // uploaded first, and the upload success path calls updateChannelInfo
                        // itself.
                        R.id.action_done -> {
                                if (validateChannelName()) {
                                        KeyboardUtils.hideKeyboard(this, channelHeaderView, false)
                                        // isNullOrEmpty covers both cases: no avatar picked
                                        // (selectedAvatar is null) and a picked avatar with an
                                        // empty path.
                                        if (selectedAvatar?.originalPath.isNullOrEmpty()) {
                                                updateChannelInfo()
                                        } else {
                                                startPhotoUpload()
                                        }
                                }
                                true
                        }

                        else -> {
                                super.onOptionsItemSelected(item)
                        }
                }
        }

        override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
                // The menu is cleared on every prepare pass, so outside edit mode it has no items
                // of its own.
                menu?.clear()
                if (isEditMode) {
                        menuInflater.inflate(R.menu.menu_action_done, menu)
                }
                return super.onPrepareOptionsMenu(menu)
        }

        override fun onDestroy() {
                if (sharedMediaPanelView != null) {
                        // Loader started by the shared media panel
                        LoaderManager.getInstance(this).destroyLoader(101)
                }
                // Hides the status line before teardown, so a name-check message is not left
                // visible on the shared app bar view.
                ViewExtensions.hide(appBarStatusTextView)
                super.onDestroy()
        }

        /**
         * Blocks only when the name is not confirmed available and edit mode is on. Outside edit
         * mode the stored title is sent unchanged, so the result is always true. On failure it
         * refocuses the field with the cursor at the end and expands the toolbar.
         */
        private fun validateChannelName(): Boolean {
                if (!isChannelNameAvailable) {
                        if (isEditMode) {
                                getAppBarInfoPrimaryEditText()?.let {
                                        it.requestFocus()
                                        it.setSelection(
                                                it.text.toString().length
                                        )
                                }
                                toolbarController?.setExpanded(true)
                                return false
                        }
                }
                return true
        }

        override fun onBackPressed() {
                // The base handling runs first, then finish is called explicitly.
                super.onBackPressed()
                finish()
        }

        /**
         * Looks up whether this channel's conversation is archived. The result is kept for
         * navigateToMain after an unfollow or delete. An error is only logged, and isArchived
         * stays false.
         */
        private fun getIsArchivedValue() {
                compositeDisposable.add(
                        Single
                                .fromCallable {
                                        ChatUtils.isConversationArchived(this, channelJid)
                                }
                                .compose(SchedulersProvider.applySchedulers())
                                .subscribe(
                                        {
                                                isArchived = it
                                        },
                                        {
                                                Logger.e(
                                                        "BaseFragmentActivity",
                                                        "isConversationArchived",
                                                        it
                                                )
                                        }
                                )
                )
        }

        private fun initViews() {
                // The 25-character LengthFilter is appended to the existing filters rather than
                // replacing them. A pasted 30-character name is cut to its first 25 characters.
                val primaryEditText = getAppBarInfoPrimaryEditText()!!
                primaryEditText.filters = primaryEditText.filters.plus(InputFilter.LengthFilter(25))

                // The name-check pipeline. Each change first updates the done item and shows a
                // checking status, then map validates locally and emits either the name or an
                // empty string. Empty strings pass at once and are dropped. Non-empty names go to
                // the server only after 1 second without further edits.
                getAppBarInfoPrimaryEditText()!!
                        .afterTextChangeEvents()
                        .observeOn(UiSchedulers.mainThread())
                        .doOnNext {
                                // The done item is visible only while the field holds non-blank
                                // text, so a blank name cannot be submitted.
                                optionsMenu?.findItem(R.id.action_done)?.isVisible = !it.editable.isNullOrBlank()
                                // Type 3 gives the gray checking status. Any later local or server
                                // result in this chain overwrites it.
                                setNameStatus(
                                        3,
                                        getString(
                                                ChannelStringType.CHECKING_CHANNEL_NAME
                                                        .resId
                                        )
                                )
                        }
                        .map { event ->
                                var check = false
                                val name = event.editable
                                // For a blank field the status is hidden and the text and hint
                                // return to the white theme colour. check stays false, so no
                                // server call follows.
                                if (name.isNullOrBlank()) {
                                        ViewExtensions.hide(appBarStatusTextView)
                                        getAppBarInfoPrimaryEditText()?.let {
                                                val theme = ThemeResolver.currentTheme()
                                                ThemeHelper.applyTextColor(theme, it, R.attr.staticColorWhite)
                                                it.hint = getString(R.string.type_channel_name)
                                                it.setHintTextColor(theme.getColor(R.attr.staticColorWhite))
                                        }
                                } else if (!NetworkUtils.isConnected(this)) {
                                        setNameStatus(
                                                1,
                                                getString(R.string.conn_no_network)
                                        )
                                } else if (name.length < 5) {
                                        setNameStatus(
                                                1,
                                                getString(
                                                        ChannelStringType.CHANNEL_NAME_LENGTH_ERROR
                                                                .resId
                                                )
                                        )
                                } else {
                                        check = true
                                }
                                // The empty string marks "no server check" for the debounce and
                                // switchMap steps below.
                                if (check) name.toString() else ""
                        }
                        .doOnNext {
                                // Availability is reset before any reply, so a name typed after an
                                // earlier success cannot be saved until the server confirms the
                                // new text.
                                isChannelNameAvailable = false
                        }
                        .observeOn(AppSchedulers.io)
                        .debounce {
                                // An empty Observable completes at once, which releases the empty
                                // string without delay. Worked example: typing "chann" and then
                                // "channe" within 1 second emits only "channe", 1 second after the
                                // last keystroke.
                                if (it.isEmpty()) Observable.empty<Long>() else Observable.timer(1L, TimeUnit.SECONDS)
                        }
                        .switchMap {
                                // switchMap disposes an in-flight check when a newer name arrives,
                                // so a late reply for an older name cannot overwrite the status.
                                if (it.isEmpty()) {
                                        Observable.empty()
                                } else {
                                        createChannelPresenter.get().checkChannelName(it, appAuth.get().getToken())
                                                .observeOn(UiSchedulers.mainThread())
                                                .doOnError { e ->
                                                        Logger.e(
                                                                "BaseFragmentActivity",
                                                                "afterTextChangeEvents",
                                                                e
                                                        )
                                                        // A failed check shows the generic error status.
                                                        // onErrorResumeNext then turns the failure into an
                                                        // empty completion, so the outer chain keeps
                                                        // handling later edits.
                                                        setNameStatus(
                                                                1,
                                                                getString(R.string.generic_error_popup)
                                                        )
                                                }
                                                .onErrorResumeNext(Observable.empty())
                                }
                        }
                        .observeOn(UiSchedulers.mainThread())
                        .subscribe(
                                {
                                        // The server flag becomes the gate used by
                                        // validateChannelName. It also selects the success status
                                        // (type 2) or the not-suitable status (type 1).
                                        isChannelNameAvailable = it.available
                                        if (isChannelNameAvailable) {
                                                setNameStatus(
                                                        2,
                                                        getString(
                                                                ChannelStringType.CHANNEL_NAME_IS_SUITABLE.resId
                                                        )
                                                )
                                        } else {
                                                setNameStatus(
                                                        1,
                                                        getString(
                                                                ChannelStringType.CHANNEL_NAME_IS_NOT_SUITABLE.resId
                                                        )
                                                )
                                        }
                                },
                                {
                                        Logger.e(
                                                "BaseFragmentActivity",
                                                "afterTextChangeEvents",
                                                it
                                        )
                                        setNameStatus(
                                                1,
                                                getString(R.string.generic_error_popup)
                                        )
                                }
                        )
                        .let(compositeDisposable::add)

                // Puts the default channel avatar in the header before the fetch returns.
                // loadChannelInfo may replace it with the channel's own image.
                AvatarHelper.loadChannelAvatar(
                        this,
                        channelHeaderImageView,
                        channelJid,
                        24
                )
                // These handlers read channelInfo only when tapped, so they use whatever the
                // latest fetch stored.
                unfollowTextView.setOnClickListener {
                        unFollowChannel()
                }
                complainTextView.setOnClickListener {
                        onReportChannelRequest(ReportChannelRequestModel())
                }
                deleteTextView.setOnClickListener {
                        deleteChannel()
                }
                // Each count row opens the affiliates screen for one role: members, publishers or
                // outcasts.
                findViewById<LinearLayout>(R.id.subs_layout).setOnClickListener {
                        openAffiliates(ChannelRoleType.MEMBER)
                }
                findViewById<LinearLayout>(R.id.admin_layout).setOnClickListener {
                        openAffiliates(ChannelRoleType.PUBLISHER)
                }
                findViewById<LinearLayout>(R.id.blok_layout).setOnClickListener {
                        openAffiliates(ChannelRoleType.OUTCAST)
                }
                // The type screen receives the current channelInfo. A non-null result triggers a
                // refetch through channelTypeLauncher.
                findViewById<TextView>(R.id.channel_type_edit).setOnClickListener {
                        channelTypeLauncher.launch(channelInfo)
                }
                // The checkbox is used for display only. It is forced checked, made non-clickable
                // and given the themed check drawable on its right. loadChannelInfo sets its text
                // to public or private.
                findViewById<BipThemeCheckBox>(R.id.channel_type_text).let { checkBox ->
                        checkBox.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                BipTheme.getDrawable(
                                        ThemeResolver.currentTheme(),
                                        R.attr.themeStylePrimaryCheckBox
                                ),
                                null
                        )
                        checkBox.isChecked = true
                        checkBox.isClickable = false
                }
        }

        // type: 1 = error, 2 = success, 3 = checking
        private fun setNameStatus(type: Int, text: String) {
                // Only types 1, 2 and 3 change colours. Any other value updates the text but keeps
                // the previous colours.
                ViewExtensions.show(appBarStatusTextView)
                appBarStatusTextView?.text = text
                when (type) {
                        1 -> {
                                val errorColor = ThemeResolver.getColor(R.attr.themeErrorColor)
                                applyStatusColor(errorColor)
                        }
                        2 -> {
                                val successColor = ThemeResolver.getColor(R.attr.themeSuccessColor)
                                applyStatusColor(successColor)
                        }
                        3 -> {
                                val grayColor = ThemeResolver.getColor(R.attr.staticColorGray)
                                applyStatusColor(grayColor)
                        }
                }
        }

        private fun applyStatusColor(color: Int) {
                getAppBarInfoPrimaryEditText()?.let {
                        // mutate() gives this field's background its own drawable state, so the
                        // colour filter does not spread to other views sharing the same drawable.
                        // The filter, the text colour and the status colour all use the same
                        // value.
                        it.background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                        it.setTextColor(color)
                }
                appBarStatusTextView?.setTextColor(color)
        }

        /**
         * Opens the affiliates screen to view the affiliates of the given [affiliateType].
         */
        private fun openAffiliates(affiliateType: ChannelRoleType) {
                // The request carries the role and the channel id. A non-null result refetches the
                // channel so the counts update.
                channelAffiliatesLauncher.launch(
                        ChannelAffiliatesRequest(
                                affiliateType,
                                channelInfo.id
                        )
                )
        }

        private fun startPhotoUpload() {
                // The non-null assertion holds on the done path, which calls this only when
                // selectedAvatar has a non-empty originalPath.
                val imagePath = selectedAvatar!!.originalPath
                // The content check runs first. Only a suitable image is uploaded, and the Boolean
                // that reaches the subscriber decides whether to show the inappropriate-content
                // warning.
                cofiPresenter
                        .checkContent(Collections.singletonList(imagePath))
                        .flatMap { isContentSuitable ->
                                if (isContentSuitable) {
                                        fileTransferPresenter
                                                .upload(
                                                        UploadRequestBean.FileType.AVATAR,
                                                        selectedAvatar?.originalPath
                                                )
                                                .observeOn(UiSchedulers.mainThread())
                                                .doOnNext {
                                                        // On the main thread, a successful upload stores the
                                                        // returned URL in channelInfo.images and then calls
                                                        // updateChannelInfo. A reported upload error only
                                                        // shows a Snackbar on clChannelInfo.
                                                        if (it.error == null) {
                                                                channelInfo.images = it.response!!.openstackUrl
                                                                updateChannelInfo()
                                                        } else {
                                                                Snackbar.make(
                                                                        clChannelInfo,
                                                                        getString(R.string.channelPhotoUploadFailed),
                                                                        Snackbar.LENGTH_SHORT
                                                                ).show()
                                                        }
                                                }
                                                .map {
                                                        // Maps to true even after an upload error, because
                                                        // that case already showed its Snackbar. The warning
                                                        // is kept for content that failed the check.
                                                        true
                                                }
                                } else {
                                        // false reaches the subscriber, which shows the
                                        // inappropriate-content warning. Nothing is uploaded.
                                        Observable.just(false)
                                }
                        }
                        .compose(SchedulersProvider.applySchedulers())
                        .compose(ProgressTransformer(this))
                        .subscribe(
                                {
                                        if (!it) {
                                                ChatUtils.showInappropriateContentWarning(this)
                                        }
                                },
                                {
                                        // Failures of either the content check or the upload
                                        // arrive here. They are logged and shown in a generic
                                        // dialog, and the screen stays in its current state.
                                        Logger.e(
                                                "BaseFragmentActivity",
                                                "contentFilterCheck",
                                                it
                                        )
                                        AlertDialogBuilder(this)
                                                .also {
                                                        it.setTitle(R.string.app_name)
                                                        it.setPositiveButton(R.string.dialog_btn_ok)
                                                        it.setMessage(R.string.errorGeneric)
                                                        it.cancelableOnTouchOutside = true
                                                        it.show()
                                                }
                                }
                        )
                        .let(compositeDisposable::add)
        }

        /**
         * Sends the channel info to the server, with the edited name while in edit mode.
         */
        private fun updateChannelInfo() {
                // Validated again because the upload path calls this directly, not only the done
                // action.
                if (!validateChannelName()) {
                        return
                }
                // The body copies every field from the latest channelInfo. In edit mode the title
                // comes from the edited header text, or is empty when the header view is null.
                val createChannelRequestModel = CreateChannelRequestModel()
                        .also {
                                it.header = channelHeader
                                it.body.also { body ->
                                        body.id = channelInfo.id
                                        body.title =
                                                if (isEditMode) channelHeaderView?.getEditedPrimaryText()
                                                        ?: "" else channelInfo.title
                                        body.description = channelInfo.description
                                        body.public = channelInfo.public
                                        body.images = channelInfo.images
                                        // sign is always true. updateURL is the negation of
                                        // public: for a private channel updateURL is true, for a
                                        // public one it is false.
                                        body.sign = true
                                        body.url = channelInfo.url
                                        body.updateURL = !body.public
                                }
                        }
                val channelApiClient = channelPresenter.get().channelApiClient
                // The endpoint is built from the body id, the same id that was copied from
                // channelInfo above.
                val url = String.format(ChannelApiClient.CHANNEL_URL_FORMAT, createChannelRequestModel.body.id)
                channelApiClient
                        .api
                        .updateChannel(
                                url,
                                createChannelRequestModel.header.token,
                                createChannelRequestModel.body
                        )
                        .compose(SchedulersProvider.applySchedulers())
                        .doOnNext {
                                // Edit mode ends as soon as the reply arrives, on the scheduler
                                // set by applySchedulers, before the reply is stored on io.
                                if (isEditMode) {
                                        toggleEditMode()
                                }
                        }
                        .observeOn(AppSchedulers.io)
                        .doOnNext {
                                channelInfo = it
                                ChannelAddressHelper.saveChannelInfo(this, it)
                        }
                        .observeOn(UiSchedulers.mainThread())
                        .compose(ProgressTransformer(this))
                        .subscribe(
                                {
                                        // This jid's entry is removed from ChannelInfoCache before
                                        // the updated channelInfo is rendered.
                                        ChannelInfoCache.cache.remove(channelJid)
                                        loadChannelInfo()
                                },
                                {
                                        // Update failures share the fetch handler: when online it
                                        // shows a toast and closes the screen.
                                        onGetChannelInfoError(it)
                                }
                        )
                        .let(compositeDisposable::add)
        }

        /**
         * Renders channelInfo into the screen. It runs after every fetch and update, so the view
         * lookups and listeners here are set again on each call.
         */
        private fun loadChannelInfo() {
                findViewById<TextView>(R.id.subscriber_count)
                        .also {
                                it.text = ChannelAddressHelper.formatCount(channelInfo.subsCount)
                        }

                findViewById<TextView>(R.id.admin_count)
                        .also {
                                // The displayed admin count adds 1 to publisherCount. For example,
                                // 2 publishers are shown as 3.
                                it.text = ChannelAddressHelper.formatCount(channelInfo.publisherCount + 1)
                        }

                findViewById<TextView>(R.id.bloked_count)
                        .also {
                                it.text = ChannelAddressHelper.formatCount(channelInfo.outcastCount)
                        }

                findViewById<BipThemeCheckBox>(R.id.channel_type_text)
                        .also {
                                it.text = resources.getString(
                                        when (channelInfo.public) {
                                                true -> R.string.channel_type_public
                                                else -> R.string.channel_type_private
                                        }
                                )
                        }

                // The displayed link starts with "bip/" for public channels and with the
                // url_channel_join domain value otherwise, followed by channelInfo.url.
                findViewById<TextView>(R.id.channel_share_link)
                        .apply {
                                text = StringBuilder().apply {
                                        append(
                                                when (channelInfo.public) {
                                                        true -> "bip/"
                                                        else -> DomainManager.get("url_channel_join")
                                                }
                                        )
                                        append(channelInfo.url)
                                }.toString()
                        }
                        .also { textView ->
                                textView
                                        .clicks()
                                        .throttleFirst(
                                                300L,
                                                TimeUnit.MILLISECONDS
                                        )
                                        .subscribe {
                                                AnalyticsLogger.logEvent(
                                                        this,
                                                        "ChannelShareLink",
                                                        Pair(
                                                                "LinkType",
                                                                when (channelInfo.public) {
                                                                        true -> "Public"
                                                                        else -> "Private"
                                                                }
                                                        )
                                                )
                                                val shareBuilder = ShareCompat.IntentBuilder(this)
                                                // The shared text always uses the url_channel_join
                                                // prefix, whatever the displayed prefix.
                                                shareBuilder.setText(
                                                        DomainManager.get("url_channel_join") + channelInfo.url
                                                )
                                                shareBuilder.setChooserTitle(R.string.shareText)
                                                shareBuilder.startChooser()
                                        }
                                        .let(compositeDisposable::add)
                        }

                // Both sides are uppercased with Locale.ENGLISH, so a role that differs from
                // OWNER's roleName only in letter case still counts. Using English casing also
                // avoids results that depend on the device locale.
                isOwner = channelInfo
                        .role
                        .uppercase(Locale.ENGLISH) == ChannelRoleType.OWNER
                        .roleName
                        .uppercase(Locale.ENGLISH)
                // Creator status needs both ownership and a creator value equal to the stored
                // registerMsisdn.
                val isCreator = isOwner && channelInfo.creator == registerMsisdn

                channelInfoText.text = channelInfo.description

                setAppBarTitle(channelInfo.title)

                // The listener is set on every render but acts only for owners. Non-owners tapping
                // edit get no response.
                toolbarController?.setOnEditClickListener {
                        if (isOwner) {
                                toggleEditMode()
                        }
                }

                channelInfoEditTextView.setOnClickListener {
                        channelInfoEditLauncher.launch(channelInfo)
                }
                // Owners get an empty subtitle and a visible photo-choose button. Others get a
                // subscriber-count subtitle, and the edit container is hidden.
                if (isOwner) {
                        setAppBarSubtitle("")
                        channelHeaderView?.let {
                                VisibilityHelper.setVisible(
                                        true,
                                        it.findViewById<View>(R.id.btn_choose_photo)
                                )
                                it.setOnPhotoChooseClickListener {
                                        avatarPicker?.show()
                                }
                        }
                } else {
                        // getQuantityString picks the plural form from the raw subsCount, while
                        // the formatted count is inserted as the text argument.
                        resources.getQuantityString(
                                R.plurals.channel_subs_count,
                                channelInfo.subsCount,
                                ChannelAddressHelper.formatCount(channelInfo.subsCount)
                        )
                                .also {
                                        setAppBarSubtitle(it)
                                }
                        VisibilityHelper.setVisible(false, findViewById<View>(R.id.container_edit))
                }
                // Worked example: an owner who is not the creator sees complain and unfollow plus
                // the owner-only group. The creator sees neither complain nor unfollow. Unfollow
                // also needs a non-empty role.
                VisibilityHelper.setVisible(!isCreator, complainTextView)
                VisibilityHelper.setVisible(channelInfo.role.isNotEmpty() && !isCreator, unfollowTextView)
                VisibilityHelper.setVisible(
                        isOwner,
                        channelTypeLayout,
                        channelAdminMemberCountLayout,
                        deleteTextView,
                        channelInfoEditTextView
                )
                // The share row is visible to owners for any channel, and to everyone else only
                // for public channels.
                VisibilityHelper.setVisible(isOwner || channelInfo.public, shareLinkLayout)

                // Panel view shared media
                sharedMediaPanelView?.load(this, this, channelJid, false)

                // Load channel avatar
                if (channelInfo.images.isNullOrEmpty()) {
                        // With no stored image URL, the default channel avatar is drawn. Otherwise
                        // the URL is loaded with a placeholder and cropped to a circle.
                        AvatarHelper.loadChannelAvatar(
                                this,
                                channelHeaderImageView,
                                channelJid,
                                24
                        )
                } else {
                        channelHeaderImageView?.let { imageView ->
                                ImageLoader.with(this).load(channelInfo.images)
                                        .placeholder(
                                                AvatarHelper.getPlaceholder(
                                                        channelJid,
                                                        2
                                                )
                                        )
                                        .circleCrop()
                                        .into(imageView)
                        }
                }
                // The container is made visible only here, after the data has been bound.
                ViewExtensions.show(clChannelInfo)
        }

        private fun onReportChannelRequest(reportChannelRequestModel: ReportChannelRequestModel) {
                // The caller passes a fresh model, so only the header and the channel URL are
                // filled here. body.type keeps whatever value the model starts with and is logged
                // as the analytics category.
                reportChannelRequestModel.header = channelHeader
                reportChannelRequestModel.body.url = channelInfo.url
                channelPresenter
                        .get()
                        .channelApiClient
                        .reportChannel(
                                reportChannelRequestModel
                        )
                        .compose(SchedulersProvider.applySchedulers())
                        .compose(ProgressTransformer(this))
                        .subscribe(
                                {
                                        AnalyticsLogger.logEvent(
                                                this,
                                                "ChannelComplain",
                                                Pair(
                                                        "Category",
                                                        reportChannelRequestModel.body.type
                                                )
                                        )
                                        // Analytics and the success toast fire only after the
                                        // server accepts the report. A failure only shows the
                                        // failure toast.
                                        ToastUtils.show(R.string.channel_report_sent, this, 1)
                                },
                                {
                                        ToastUtils.show(R.string.channel_report_failed, this, 1)
                                }
                        )
                        .let(compositeDisposable::add)
        }

        override fun createSharedMediaController(
                sharedMediaRecyclerView: BipRecyclerView,
                adapter: SharedMediaListAdapter?,
                jid: String,
                clickListener: SharedMediaClickListener?
        ): SharedMediaScrollListener {
                // Binds the scroll listener to the given jid and the messaging presenter, and
                // passes it this activity's compositeDisposable.
                return SharedMediaScrollListener(
                        sharedMediaRecyclerView,
                        jid,
                        getMessagingPresenter(),
                        compositeDisposable,
                        clickListener
                )
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                super.onActivityResult(requestCode, resultCode, data)
                // A cancelled pick leaves selectedAvatar untouched, so the done action keeps using
                // any earlier choice.
                if (resultCode == RESULT_CANCELED) {
                        return
                }
                if (resultCode == RESULT_OK) {
                        AvatarResultHandler.handle(this, { pathHolder ->
                                if (channelHeaderImageView != null) {
                                        selectedAvatar = pathHolder
                                        ImageLoader.with(this).load("file://" + pathHolder.originalPath)
                                                .into(channelHeaderImageView!!)
                                        loadChannelImage(false)
                                }
                        }, requestCode, data)
                }
        }

        /**
         * Left empty: changes reported by the shared media panel trigger nothing on this screen.
         */
        override fun onSharedMediaChanged() {
        }
}
