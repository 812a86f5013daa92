/*
 * Lets the user pick a set of contacts for a privacy list and shows the choice as a scrolling list
 * with tick boxes plus a strip of selected users. Each state from the view model redraws both
 * lists and sets the toolbar title and count from the list mode. Clicks, back, done and search
 * text all go through processAction. That method either edits the view model's selectedJids and
 * selectedGroupUsers directly or asks the view model for an effect. The observed effects then
 * become dialogs, a toast or finish. onCreate wires search, the selected strip and the observers
 * in that order, while the main list adapter is built on the first state because it needs the
 * mode.
 */
package com.sysabex.bip.ui.settings.onlinestatus.userlist

import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.view.ActionMode
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.d
import com.sysabex.bip.R
import com.sysabex.bip.data.UserListMode
import com.sysabex.bip.databinding.ActivityUserSelectionOldBinding
import com.sysabex.bip.di.AppComponentImpl
import com.sysabex.bip.group.poll.ui.view.ListCommitCallback
import com.sysabex.bip.theme.BipDialogHelper
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.decorators.FirstLetterDecoration
import com.sysabex.bip.theme.decorators.FirstLetterStyle
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.ui.adapters.CheckBoxType
import com.sysabex.bip.ui.adapters.GroupSelectedUsersListAdapter
import com.sysabex.bip.ui.adapters.GroupUserRecyclerViewAdapter
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.chat.adapter.SearchIconClickListener
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo
import com.sysabex.biputil.DisplayUtils
import com.sysabex.biputil.observe
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration
import com.sysabex.data.net.pinning.ComponentProvider
import com.sysabex.entities.Sql.UserEntity
import kotlin.LazyThreadSafetyMode
import com.sysabex.bip.theme.R as ThemeR

/**
 * Activity class for user selection.
 */
class UserSelectionActivityOld : BaseFragmentActivity() {
    /**
     * Built without locking because it is only touched on the main thread; its first access is
     * setContentView in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityUserSelectionOldBinding.inflate(
            layoutInflater,
        )
    }
    private val viewModel: UserSelectionViewModel by viewModels {
        // The saved-state handle is seeded with the launch intent's extras, or an empty Bundle
        // when there are none, so the view model can read its launch arguments from the handle.
        object : AbstractSavedStateViewModelFactory(this, intent.extras ?: Bundle()) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle,
            ): T {
                // Both casts throw ClassCastException if the component or factory provider has any
                // other type.
                val dependencies =
                    (
                        (ComponentProvider.getComponent(this@UserSelectionActivityOld) as AppComponentImpl)
                            .userSelectionViewModelFactoryProvider.get() as UserSelectionViewModelFactory
                    ).dependencies
                return UserSelectionViewModel(
                    handle,
                    dependencies.usersInteractorProvider.get(),
                    dependencies.selectedUsersUseCaseProvider.get(),
                    dependencies.userListUseCaseProvider.get(),
                    dependencies.onlineStatusUseCaseProvider.get(),
                    dependencies.userSelectionUseCaseProvider.get(),
                    dependencies.onlineStatusRepositoryProvider.get(),
                    dependencies.profilePhotoRepositoryProvider.get(),
                    dependencies.networkAvailabilityProvider.get(),
                ) as T
            }
        }
    }
    /**
     * Stays uninitialised until the first state arrives; the isInitialized check in the state
     * observer guards it.
     */
    private lateinit var groupUserAdapter: GroupUserRecyclerViewAdapter
    private lateinit var groupSelectedUserAdapter: GroupSelectedUsersListAdapter
    /**
     * Holds the active search action mode, set and cleared by the callbacks in initSearchMode, so
     * a theme change can restyle its views.
     */
    private var actionMode: ActionMode? = null

    /**
     * Hides the progress indicator on every route that closes the screen, including the SAVED and
     * CLOSE effects and the Close action.
     */
    override fun finish() {
        showProgress(false)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        (getActivityComponent() as AppComponentImpl).inject(this)

        // Back presses go through processAction instead of the default behaviour so that unsaved
        // changes can raise the discard prompt.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    processAction(ControlAction.Back)
                }
            },
        )
        initSearchMode()
        initController()
        initObservers()

        // Uses the same key as the discard dialog's requestKey, so that dialog's answer reaches
        // UserSelectionListener.
        supportFragmentManager.setFragmentResultListener(
            DIALOG_RESULT_CONFIRM,
            this,
            UserSelectionListener(this),
        )
    }

    private fun initObservers() {
        observe(viewModel.uiEffects) {
            when (it) {
                UserSelectionEffectType.DISCARD_CHANGES -> {
                    BipDialogBuilder2(
                        BipDialogType.Warning,
                    ).apply {
                        requestKey = DIALOG_RESULT_CONFIRM
                        messageText = R.string.user_privacy_discard_changes_question
                        positiveText = R.string.discardButtonText
                        negativeText = R.string.cancelButtonText
                        canceledOnTouchOutside = true
                    }
                        .build()
                        .showDialog(supportFragmentManager, "BipFragmentDialog")
                }

                UserSelectionEffectType.GENERIC_ERROR -> {
                    BipDialogHelper.showDialog(
                        this,
                        BipDialogType.Error,
                        R.string.error,
                        R.string.generic_error_popup,
                    )
                }

                UserSelectionEffectType.NETWORK_ERROR -> {
                    BipDialogHelper.showDialog(
                        this,
                        BipDialogType.Error,
                        R.string.error,
                        R.string.online_and_last_seen_network_error,
                    )
                }

                UserSelectionEffectType.SAVED -> {
                    // The 0 is Toast.LENGTH_SHORT; the result is set before finish so the caller
                    // receives RESULT_OK.
                    Toast.makeText(this, R.string.user_privacy_settings_saved, 0).show()
                    setResult(RESULT_OK)
                    finish()
                }

                UserSelectionEffectType.CLOSE -> {
                    finish()
                }
            }
        }
        observe(viewModel.state) {
            // The adapter is built only once, from the mode of the first state, because the tick
            // style depends on it; a later state with another mode keeps the first style.
            if (!::groupUserAdapter.isInitialized) {
                initRecyclerView(it.mode)
            }

            showProgress(it.isLoading)

            // The adapter works on UserEntity, so only these five fields are copied from each user
            // info.
            val newValues = it.users.map { info ->
                UserEntity(
                    jid = info.jid,
                    alias = info.alias,
                    avatar = info.avatar,
                    isTimsUser = info.isTimsUser,
                    numericUser = info.numericUser,
                )
            }
            groupUserAdapter.submitList(newValues, ListCommitCallback(this, it, 20))
            val size = it.selectedUsers.size
            // The selected strip is replaced wholesale and fully redrawn on every state.
            with(groupSelectedUserAdapter) {
                items = it.selectedUsers
                notifyDataSetChanged()
            }

            // The two ALLOWED modes get the share-with title, and every other mode gets the
            // exclude title.
            binding.toolbarTitle.text =
                getString(
                    when (it.mode) {
                        UserListMode.LAST_SEEN_PRIVACY_ALLOWED, UserListMode.PROFILE_PHOTO_PRIVACY_ALLOWED ->
                            R.string.last_seen_and_online_status_share_with_title

                        else -> R.string.last_seen_setting_exclude_title
                    },
                )

            // size is passed twice, once to pick the plural form and once as the format argument;
            // with 3 selected users, both the form and the shown number come from 3.
            binding.toolbarSubtitle.text =
                resources.getQuantityString(
                    when (it.mode) {
                        UserListMode.LAST_SEEN_PRIVACY_ALLOWED, UserListMode.PROFILE_PHOTO_PRIVACY_ALLOWED ->
                            R.plurals.last_seen_setting_share_with_subtitle

                        else -> R.plurals.last_seen_setting_exclude_subtitle
                    },
                    size,
                    size,
                )

            // Scrolls to the newest chip at the end of the strip; an empty strip is skipped
            // because position -1 does not exist.
            if (size > DEFAULT_INDEX) {
                binding.rvSelectedUsers.scrollToPosition(size - 1)
            }
        }
    }

    private fun initController() {
        // Starts empty and is filled by each state in initObservers; its listener is the same
        // class that handles the dialog result.
        groupSelectedUserAdapter =
            object : GroupSelectedUsersListAdapter(
                emptyList(),
                false,
                false,
                UserSelectionListener(this),
            ) {}
        binding.rvSelectedUsers.adapter = groupSelectedUserAdapter
        binding.toolbar.setNavigationOnClickListener {
            processAction(ControlAction.Back)
        }
        binding.fabDone.setOnClickListener {
            processAction(ControlAction.Done)
        }
    }

    /**
     * The ALLOWED modes use blue ticks (users to share with), and every other mode uses red remove
     * ticks (users to exclude).
     */
    private fun initRecyclerView(mode: UserListMode) {
        groupUserAdapter =
            GroupUserRecyclerViewAdapter(
                emptyList(),
                mutableListOf(),
                false,
                true,
                true,
                true,
                if (mode == UserListMode.LAST_SEEN_PRIVACY_ALLOWED || mode == UserListMode.PROFILE_PHOTO_PRIVACY_ALLOWED) CheckBoxType.BLUE_TICK else CheckBoxType.RED_REMOVE_TICK,
            )
        binding.rvUserList.apply {
            adapter = groupUserAdapter
            isNestedScrollingEnabled = true
            setItemViewCacheSize(50)
            setUpFastScroller()
            // Resolves the tapped row to its UserEntity; a null item at that position is ignored.
            addOnItemClickListener { _, _, position, _ ->
                (
                    groupUserAdapter.getItem(
                        position,
                    ) as UserEntity?
                )?.let { processAction(ItemSelectedAction(it)) }
            }
        }
        binding.rvUserList.setIndexBarVisibility(true)
        binding.rvUserList.setHasFixedSize(true)
        with(binding.rvUserList) {
            // Header letters are styled from the current theme's context so that colour and font
            // follow the theme.
            val theme = ThemeManager.instance.getCurrentTheme()
            val themeContext = theme.context
            val horizontalPadding =
                DisplayUtils.getDimension(ThemeR.dimen.material_row_padding_horizontal, themeContext)
            val endPadding =
                DisplayUtils.getDimension(ThemeR.dimen.material_row_padding_horizontal, themeContext)
            val leftPadding = DisplayUtils.dpToPx(8.0f)
            val rightPadding = DisplayUtils.dpToPx(8.0f)
            // The dimension returned for horizontal padding is passed through dpToPx again.
            val startPadding = DisplayUtils.dpToPx(horizontalPadding)
            DisplayUtils.dpToPx(endPadding)
            val textSize = DisplayUtils.spToPx(17.0f)
            val fontFamily = ResourcesCompat.getFont(themeContext, ThemeR.font.font_700)
            val firstLetterStyle =
                FirstLetterStyle(
                    leftPadding,
                    rightPadding,
                    startPadding,
                    ThemeR.attr.themeTextPrimaryColor,
                    null,
                    textSize,
                    fontFamily,
                )
            // The decoration reads the adapter's items to draw first-letter headers; it is added
            // before the divider decoration.
            with(FirstLetterDecoration(theme, groupUserAdapter, firstLetterStyle)) {
                addItemDecoration(this)
            }
            // Draws dividers of height 1, inset by the row padding dimensions, with none after the
            // last row.
            val dividerDecoration =
                BipRecyclerViewItemDecoration().apply {
                    orientation = BipRecyclerViewItemDecoration.VERTICAL_LIST
                    dividerHeight = 1
                    dividerColor = ThemeManager.instance.resolveColor(R.attr.themeDividerColor)
                    marginStart = resources.getDimensionPixelSize(R.dimen.material_row_padding_horizontal)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.material_row_padding_horizontal_big)
                    drawLastItemDivider = false
                    dividerDrawable = null
                    configure(null, null, null)
                }
            addItemDecoration(dividerDecoration)
        }
    }

    override fun onApplyTheme(theme: Theme) {
        super.onApplyTheme(theme)
        // Only acts while a search action mode is open.
        actionMode?.let { mode ->
            forEachActionModeView(mode) { view -> applyThemeToActionModeView(theme, view) }
        }
    }

    /**
     * Close finishes at once, before the network check; every other action reads network
     * availability first, though only Done uses it.
     */
    private fun processAction(action: d) {
        if (action == ControlAction.Close) {
            finish()
            return
        }
        val isNetworkAvailable = viewModel.isNetworkAvailable()
        when (action) {
            ControlAction.Done -> {
                // Without a network, Done only raises the network error effect and nothing is
                // submitted.
                if (!isNetworkAvailable) {
                    viewModel.submitUiEffect(UserSelectionEffectType.NETWORK_ERROR)
                    return
                }
                viewModel.processDoneAction()
            }

            is ItemSelectedAction -> {
                // A user without a jid throws a NullPointerException here.
                val selectedUserJid = action.user.jid!!
                // Works on a copy so the view model's current set is not mutated in place; the
                // changed set is assigned back as a whole.
                val existingJids = mutableSetOf<String>().apply { addAll(viewModel.selectedJids.value) }
                // result is true only when the tapped user was already selected and has been
                // removed. For example, with {a, b} selected, tapping b removes it and gives true;
                // tapping c gives false, and c is then added.
                val result =
                    when {
                        // An empty selection cannot contain the user, so the user goes straight to
                        // the add branch.
                        existingJids.isEmpty() -> false
                        else -> {
                            if (existingJids.contains(selectedUserJid)) {
                                existingJids.remove(selectedUserJid)

                                val index =
                                    viewModel.selectedGroupUsers.value.indexOfFirst { newSelectedUserInfo ->
                                        newSelectedUserInfo.jid == selectedUserJid
                                    }
                                // The matching entry is removed from the view model's list in
                                // place, and only if one is found.
                                if (index > -1) viewModel.selectedGroupUsers.value.removeAt(index)

                                viewModel.selectedJids.value = existingJids
                                true
                            } else {
                                false
                            }
                        }
                    }

                if (!result) {
                    with(existingJids) {
                        add(selectedUserJid)
                        // Keeps the selected strip in step with the jid set; a null alias becomes
                        // an empty string.
                        viewModel.selectedGroupUsers.value.add(
                            GroupNewSelectedUserInfo(
                                action.user.jid,
                                action.user.alias ?: "",
                                action.user.avatar,
                                action.user.isTimsUser,
                            ),
                        )
                        viewModel.selectedJids.value = existingJids
                    }
                }
            }

            is SearchAction -> {
                // The text is only stored on the view model's searchQuery; this activity does no
                // filtering itself.
                viewModel.searchQuery.value = action.searchText
            }

            ControlAction.Back -> {
                // If the current selection differs from pendingJids, the user is asked about
                // discarding changes; otherwise the screen closes.
                if (viewModel.pendingJids != viewModel.selectedJids.value) {
                    viewModel.submitUiEffect(UserSelectionEffectType.DISCARD_CHANGES)
                } else {
                    viewModel.submitUiEffect(UserSelectionEffectType.CLOSE)
                }
            }

            else -> Unit
        }
    }

    /**
     * The search icon opens an action mode; the callbacks record and clear actionMode and forward
     * each text change as a search action.
     */
    private fun initSearchMode() {
        val searchView = binding.toolbarSearchIcon
        val onActionModeStarted: (ActionMode) -> Unit = { actionMode = it }
        val onDestroyActionMode: () -> Unit = { actionMode = null }
        val onSearchTextChanged: (String) -> Unit = { processAction(SearchAction(it)) }
        searchView.setOnClickListener(
            SearchIconClickListener(
                this,
                searchView,
                onSearchTextChanged,
                onDestroyActionMode,
                onActionModeStarted,
                3,
            ),
        )
    }

    /**
     * DIALOG_RESULT_CONFIRM ties the discard dialog to its result listener, and DEFAULT_INDEX is
     * the lower bound for scrolling the selected strip.
     */
    companion object {
        private const val DIALOG_RESULT_CONFIRM = "DIALOG_RESULT_CONFIRM"
        private const val DEFAULT_INDEX = 0
    }
}
