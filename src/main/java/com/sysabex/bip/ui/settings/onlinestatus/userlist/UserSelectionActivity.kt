/*
 * Shows a list of users the person can select or deselect, and keeps the current selection and
 * search query in a saved-state view model. Taps, search text, back presses, toolbar navigation
 * and the done button are all turned into actions and sent to submitAction. submitAction either
 * changes view model state or asks the view model to emit an effect. onCreate collects those
 * effects (errors, close, saved, discard prompt) and the UI state (loading, titles, user list) and
 * reflects them on screen. The list mode must be passed in the "PageType" intent extra.
 */
package com.sysabex.bip.ui.settings.onlinestatus.userlist

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.ActionMode
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysabex.bip.R
import com.sysabex.bip.data.UserListMode
import com.sysabex.bip.databinding.ActivityUserSelectionBinding
import com.sysabex.bip.theme.decorators.BipThemeRecyclerViewItemDecoration
import com.sysabex.bip.ui.base.ActivityInjector
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.utils.EmptyProfilePhotoHelper
import com.sysabex.biputil.collectFlow
import com.sysabex.core_ui.passcode.PasscodeLockHelper
import o.ActionModeThemeHelper
import o.AlertDialogBuilder
import o.AlertHelper
import o.AppComponent
import o.AvatarDownloader
import o.AvatarHelper
import o.BipTheme
import o.ComponentHolder
import o.CurrentTheme
import com.sysabex.bip.image.ImageRequest
import o.LazyAdapter
import o.LazyFactory
import common.Logger
import o.SchedulersProvider
import o.SdkVersions
import o.SearchAction
import o.SearchActionModeClickListener
import o.SimpleUserSelectionAction
import o.SimpleUserSelectionEffect
import common.ToastHelper
import o.ToggleUserAction
import o.UserSelectionAction
import o.UserSelectionEffect

class UserSelectionActivity : BaseFragmentActivity() {

    companion object {
        private const val NO_FLAGS = 0

        /**
         * Reads the "PageType" serializable extra, using the typed overload on Tiramisu and later
         * and a safe cast before that. The !! throws if the extra is missing or has another type,
         * so every launch must supply it.
         */
        fun getUserListMode(activity: UserSelectionActivity): UserListMode {
            val intent = activity.intent
            val userListMode = if (SdkVersions.isAtLeastTiramisu()) {
                intent.getSerializableExtra("PageType", UserListMode::class.java)
            } else {
                intent.getSerializableExtra("PageType") as? UserListMode
            }
            return userListMode!!
        }
    }

    /**
     * Inflated on first access, which is setContentView in onCreate. NONE skips locking, so it
     * must only be touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityUserSelectionBinding.inflate(layoutInflater)
    }
    /**
     * Created on first access and cached in the activity's ViewModelStore, so the factory below
     * runs once per store. Its SavedStateHandle starts from the intent extras, or from an empty
     * Bundle when there are none.
     */
    private val viewModel: UserSelectionViewModel by ViewModelLazy(
        UserSelectionViewModel::class,
        { viewModelStore },
        {
            // Builds the view model from the component's assisted factory, seeded with the intent extras
            object : AbstractSavedStateViewModelFactory(this@UserSelectionActivity, intent.extras ?: Bundle()) {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                    // Each dependency comes from the app component's delegate factory through its
                    // own provider, in the order the constructor expects.
                    val factory = (ComponentHolder.from(this@UserSelectionActivity) as AppComponent)
                        .userSelectionViewModelFactoryProvider.instance.delegateFactory
                    return UserSelectionViewModel(
                        handle,
                        factory.contactRepositoryProvider.get(),
                        factory.contactStoreProvider.get(),
                        factory.analyticsProvider.get(),
                        factory.userRepositoryProvider.get(),
                        factory.onlineStatusRepositoryProvider.get(),
                        factory.privacySettingsProvider.get(),
                        factory.networkAvailabilityProvider.get()
                    ) as T
                }
            }
        },
        { defaultViewModelCreationExtras }
    )
    private lateinit var avatarDownloader: AvatarDownloader
    /**
     * Built lazily because it needs the intent's list mode. Its image loader reads the lateinit
     * avatarDownloader, so images can only load after onCreate assigns it. A tap on a row becomes
     * a ToggleUserAction.
     */
    private val userListAdapter by lazy {
        UserListAdapter(getUserListMode(this),
            itemClickListener = { item -> submitAction(ToggleUserAction(item)) },
            imageLoader = { userId, imageView ->
                avatarDownloader.load(
                    ImageRequest(imageView, userId).apply {
                        // Rows whose user has no photo show a generated avatar placeholder, with
                        // no outline, cropped to fill the view.
                        identicon = AvatarHelper.createPlaceholder(photoType = EmptyProfilePhotoHelper.PhotoType.AVATAR)
                        isAddOutlineBorder = false
                        isProfilePicture = true
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    },
                    SchedulersProvider.defaultScheduler())
            })
    }
    /**
     * Set and cleared by the search listener's create and destroy callbacks, so it is non-null
     * only while search is open.
     */
    private var actionMode: ActionMode? = null

    /**
     * Re-themes the list rows and, if a search action mode is open, each of its views, so a theme
     * change also reaches the open search bar.
     */
    override fun applyTheme(theme: BipTheme) {
        super.applyTheme(theme)
        userListAdapter.applyTheme(theme)
        actionMode?.let { ActionModeThemeHelper.forEachView(it) { ActionModeThemeHelper.applyTheme(theme, it) } }
    }

    override fun finish() {
        // Hides any loading indicator before closing, whichever path triggered the finish.
        showLoading(false)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is attached first; the injections after it fill the base activity's managers
        // from the app component.
        setContentView(binding.root)
        val appComponent = activityComponent() as AppComponent
        PasscodeLockHelper.injectPasscodeManager(this, LazyAdapter.of(appComponent.passcodeManagerProvider))
        ActivityInjector.injectPermissionManager(this, LazyFactory.create(appComponent.permissionManagerProvider))
        ActivityInjector.injectConnectionManager(this, LazyFactory.create(appComponent.connectionManagerProvider))
        ActivityInjector.injectThemeManager(this, LazyFactory.create(appComponent.themeManagerProvider))
        ActivityInjector.injectAnalyticsManager(this, LazyFactory.create(appComponent.analyticsManagerProvider))
        ActivityInjector.injectNotificationManager(this, LazyFactory.create(appComponent.notificationManagerProvider))
        ActivityInjector.injectAppState(this, appComponent.appStateProvider.get())
        ActivityInjector.injectPreferenceStore(this, appComponent.preferenceStoreProvider.get())
        ActivityInjector.injectMessageStore(this, appComponent.messageStoreProvider.get())
        ActivityInjector.injectCallManager(this, LazyFactory.create(appComponent.callManagerProvider))
        ActivityInjector.injectNetworkMonitor(this, LazyFactory.create(appComponent.networkMonitorProvider))
        viewModelFactory = appComponent.createViewModelFactory()
        // Must run before userListAdapter is first touched at the adapter assignment below,
        // because its image loader uses this field.
        avatarDownloader = AvatarDownloader.DEFAULT
        appComponent.createViewModelFactory()
        // Enabled from the start, so system back always goes through the BACK action, which may
        // ask to discard changes, instead of closing straight away.
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    submitAction(SimpleUserSelectionAction.BACK)
                }
            })

        // Opens a search action mode from the toolbar icon. Each query is sent as a SearchAction,
        // and the mode is tracked in actionMode for theming.
        binding.toolbarSearchIcon.setOnClickListener(
            SearchActionModeClickListener(
                activity = this,
                searchIconView = binding.toolbarSearchIcon,
                searchAction = { query -> submitAction(SearchAction(query)) },
                onDestroyActionMode = { actionMode = null },
                onCreateActionMode = { actionMode = it })
        )
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@UserSelectionActivity)
            adapter = userListAdapter
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            // Divider between rows coloured from the current theme's divider attribute, with no
            // inset or offsets and nothing drawn after the last row.
            val itemDecoration = BipThemeRecyclerViewItemDecoration()
            itemDecoration.orientation = 1
            itemDecoration.dividerHeight = 1
            itemDecoration.dividerInset = 0
            itemDecoration.setDividerColor(CurrentTheme.get(), R.attr.themeDividerColor)
            itemDecoration.startOffset = 0
            itemDecoration.endOffset = 0
            itemDecoration.drawAfterLastItem = false
            itemDecoration.skipPredicate = null
            itemDecoration.attachTo(userListAdapter, null, null)
            addItemDecoration(itemDecoration)
        }
        binding.toolbar.setNavigationOnClickListener { submitAction(SimpleUserSelectionAction.BACK) }
        binding.fabDone.setOnClickListener { submitAction(SimpleUserSelectionAction.DONE) }
        // Maps each one-off effect from the view model to a UI reaction.
        collectFlow(viewModel.effects) { effect: UserSelectionEffect ->
            when (effect) {
                SimpleUserSelectionEffect.GENERIC_ERROR -> AlertHelper.showMessage(R.string.generic_error_popup, this)

                // CLOSE finishes with no result set, so the caller sees no RESULT_OK.
                SimpleUserSelectionEffect.CLOSE -> finish()

                SimpleUserSelectionEffect.NETWORK_ERROR ->
                    AlertHelper.showMessage(R.string.online_and_last_seen_network_error, this)

                // Only a save reports RESULT_OK to the caller, after a toast confirms it.
                SimpleUserSelectionEffect.SAVED -> {
                    ToastHelper.show(R.string.story_privacy_settings_saved, this, NO_FLAGS)
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                // Cancel leaves the screen open with the edits kept. Discard finishes without
                // saving and without setting a result.
                SimpleUserSelectionEffect.CONFIRM_DISCARD ->
                    AlertDialogBuilder(this).apply {
                        textColorAttribute = R.attr.themeTextPrimaryColor
                        setContent(R.string.story_discard_changes_question)
                        setContentPadding(22f, 18f, 22f, 25f)
                        setNegativeButton(R.string.cancelButtonText) { }
                        setPositiveButton(R.string.discardButtonText) { finish() }
                        showPrompt()
                    }
            }
        }
        // Each new state replaces the loading flag, titles and the whole list passed to the
        // adapter.
        collectFlow(viewModel.uiState) { uiState ->
            showLoading(uiState.isLoading)
            binding.toolbarTitle.text = uiState.title
            binding.toolbarSubtitle.text = uiState.subtitle
            userListAdapter.submitList(uiState.users)
        }
    }

    /**
     * The order of checks matters. CLOSE finishes at once, and DONE while offline becomes a
     * NETWORK_ERROR effect before anything is logged or saved. Every other action is logged and
     * then applied to the view model.
     */
    private fun submitAction(action: UserSelectionAction) {
        when {
            action == SimpleUserSelectionAction.CLOSE -> finish()
            !viewModel.isNetworkAvailable() && action == SimpleUserSelectionAction.DONE ->
                viewModel.sendEffect(SimpleUserSelectionEffect.NETWORK_ERROR)
            else -> {
                Logger.debug("UserSelectionViewModel", "submitAction: $action")
                when {
                    action is ToggleUserAction -> {
                        val selectedUserIds = viewModel.selectedUserIds.value
                        val userId = action.item.user.jid
                        // Adds the item's jid when the item's isSelected flag is true and removes
                        // it otherwise. For example, {a} with item b flagged selected becomes {a,
                        // b}. Assigning a new value is what notifies the collectors of the state
                        // flow.
                        viewModel.selectedUserIds.value =
                            if (action.item.isSelected) selectedUserIds + userId else selectedUserIds - userId
                    }
                    action is SearchAction -> viewModel.searchQuery.value = action.query
                    action == SimpleUserSelectionAction.DONE -> viewModel.processDoneAction()
                    // Compares the starting selection with the current one. With initial {a} and
                    // current {a, b} the discard prompt is shown. If b is deselected again the two
                    // are equal, so CLOSE is sent and the effect collector finishes the activity.
                    action == SimpleUserSelectionAction.BACK ->
                        if (viewModel.initialSelectedUserIds != viewModel.selectedUserIds.value) {
                            viewModel.sendEffect(SimpleUserSelectionEffect.CONFIRM_DISCARD)
                        } else {
                            viewModel.sendEffect(SimpleUserSelectionEffect.CLOSE)
                        }
                }
            }
        }
    }
}
