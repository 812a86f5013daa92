/*
 * Lets the user pick users from a list, with the picked ones shown in a separate strip above it,
 * and returns the choice to the caller. Each click, back press and search query goes to the view
 * model as an intent. The fragment then draws the view model's state stream and acts on its
 * one-shot effects. Dependencies come from the application's component in onAttach, before the
 * lazily built adapters need them. The result is sent under the key "UserSelectionFragment", and
 * the discard dialog's answer comes back under "DISCARD_DIALOG_RESULT_KEY".
 */
package com.sysabex.bip.userselection.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.ActionMode
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.privacy.userlist.startSearchBySearchIconClick
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.components.BipThemeFragment
import com.sysabex.bip.theme.decorators.addDecoration
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.theme.showBipDialog
import com.sysabex.bip.user_selected.R
import com.sysabex.bip.user_selected.databinding.FragmentUsersSelectionBinding
import com.sysabex.bip.userselection.adapter.SelectedUserAdapter
import com.sysabex.bip.userselection.adapter.UserAdapter
import com.sysabex.bip.userselection.data.UserItem
import com.sysabex.bip.userselection.data.UserSelectionMode
import com.sysabex.bip.userselection.di.UserSelectionComponentProvider
import com.sysabex.biputil.DeleteAccountUtils
import com.sysabex.bip.image.AvatarLoader
import com.sysabex.biputil.collectWithLifecycle
import com.sysabex.biputil.ui.base.components.LifecycleOwnerCallback
import com.sysabex.biputil.ui.base.decorators.addRowDecoration
import com.sysabex.biputil.viewbinding.viewBindingFragment
import com.sysabex.core_ui.applyThemedAttributesToSearchView
import com.sysabex.core_ui.unsafeApply
import dagger.Lazy

class UserSelectionFragment : BipThemeFragment(), LifecycleOwnerCallback {

    companion object {
        private const val LOG_TAG = "UserSelectionFragment"
    }

    private val binding: FragmentUsersSelectionBinding by viewBindingFragment(FragmentUsersSelectionBinding::bind)

    /**
     * The factory passes the fragment arguments, or an empty Bundle, as default arguments, so the
     * SavedStateHandle given to the view model starts with them. It builds a
     * UserSelectionViewModel whatever modelClass is asked for. It casts the application context to
     * UserSelectionComponentProvider, so that cast throws if the application does not implement
     * it.
     */
    private val viewModel: UserSelectionViewModel by viewModels(
        factoryProducer = {
            object : AbstractSavedStateViewModelFactory(this, arguments ?: Bundle()) {
                override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                    val dependencies = (requireContext().applicationContext as UserSelectionComponentProvider)
                        .getUserSelectionComponent().dependencies
                    return UserSelectionViewModel(
                        handle,
                        dependencies.getIsNetworkAvailable(),
                        dependencies.getGetTimsNotBlockedNotGhostUsersInteractor(),
                        dependencies.getResourcesResolver(),
                        dependencies.getAvatarLoader(),
                        dependencies.getConfigRepository()
                    ) as T
                }
            }
        }
    )

    /**
     * Both fields are assigned in onAttach and are read only later, by the lazy adapters and by
     * the DeleteAccountEvent handler.
     */
    private lateinit var loadAvatarProvider: AvatarLoader
    private lateinit var deleteAccountUtils: Lazy<DeleteAccountUtils>

    private var actionMode: ActionMode? = null

    /**
     * This adapter is created lazily on its first use in onViewCreated, after loadAvatarProvider
     * is set. A tap here sends the same SelectedUserClickedEvent as a tap in the main list, so the
     * view model toggles the user either way.
     */
    private val selectedUserAdapter: SelectedUserAdapter by lazy {
        SelectedUserAdapter(loadAvatarProvider) {
            viewModel.handleIntent(SelectedUserClickedEvent(it))
        }
    }
    /**
     * The check-box style is fixed from the mode when the adapter is first used: ALLOWED and
     * ADD_PARTICIPANT give a blue tick, DENIED gives a red remove tick.
     */
    private val userAdapter: UserAdapter by lazy {
        UserAdapter(
            when (viewModel.userSelectionMode) {
                UserSelectionMode.ALLOWED, UserSelectionMode.ADD_PARTICIPANT -> UserAdapter.CheckBoxType.BLUE_TICK
                UserSelectionMode.DENIED -> UserAdapter.CheckBoxType.RED_REMOVE_TICK
            },
            loadAvatarProvider
        ) {
            viewModel.handleIntent(SelectedUserClickedEvent(it))
        }
    }

    /**
     * actionMode is non-null only while the search action mode is open, as set by the callbacks in
     * onViewCreated, so only an open search view is restyled on a theme change.
     */
    override fun applyTheme(theme: Theme) {
        super.applyTheme(theme)
        actionMode?.unsafeApply {
            applyThemedAttributesToSearchView(theme, it)
        }
    }

    /**
     * Fills the fields before super.onAttach, so nothing later in the lifecycle sees them unset.
     * Only the DeleteAccountUtils provider is stored here, and it is resolved on its first get().
     */
    override fun onAttach(context: Context) {
        (requireContext().applicationContext as UserSelectionComponentProvider).getUserSelectionComponent().apply {
            this@UserSelectionFragment.loadAvatarProvider = getAvatarLoader()
            this@UserSelectionFragment.deleteAccountUtils = getDeleteAccountUtils()
        }
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The callback is enabled and bound to this fragment's lifecycle. The back key does not
        // pop anything itself: it sends BackPressedEvent, and the view model answers with an
        // effect such as DiscardChangesEvent or CloseEvent.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.handleIntent(BackPressedEvent)
                }
            }
        )
    }

    /**
     * The binding delegate binds this inflated view when binding is first read in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_users_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.setNavigationOnClickListener {
                viewModel.handleIntent(BackPressedEvent)
            }
            fabDone.setOnClickListener {
                viewModel.handleIntent(AddEvent)
            }
            rvSelectedUsers.adapter = selectedUserAdapter
            rvUserList.apply {
                adapter = userAdapter
                setHasFixedSize(true)
                addDecoration {
                    addAdapterDecoration(userAdapter)
                }
                addRowDecoration {
                    color = ThemeManager.getThemeColor(R.attr.themeDividerColor)
                    leftPadding = resources.getDimensionPixelSize(R.dimen.material_row_padding_horizontal)
                    rightPadding = resources.getDimensionPixelSize(R.dimen.material_row_padding_horizontal_big)
                }
            }

            toolbarSearchIcon.startSearchBySearchIconClick(
                lifecycleOwner = this@UserSelectionFragment,
                newQueryListener = {
                    viewModel.handleIntent(SearchQueryChanged(it))
                },
                onActionModeCreated = {
                    actionMode = it
                },
                onActionModeDestroyed = {
                    actionMode = null
                }
            )
        }

        // This is sent on every onViewCreated, so a recreated view asks the view model to
        // initialise again.
        viewModel.handleIntent(InitEvent)

        collectWithLifecycle(viewModel.state) { state ->
            showLoading(state.isLoading)
            binding.toolbarTitle.text = state.title
            binding.toolbarSubtitle.text = state.subtitle
            // The callback runs after the diff is applied, so the item decorations are recomputed
            // for the new positions.
            userAdapter.submitList(state.users) {
                binding.rvUserList.invalidateItemDecorations()
            }
            // Builds the strip in selectedJids order and drops any jid with no match in
            // state.users. For example, selectedJids [a, b, c] with users holding a and c gives
            // [a, c]. Visibility below depends on selectedJids, not on this list.
            val allItems = arrayListOf<UserItem>()

            for (selectedJid in state.selectedJids) {
                state.users.firstOrNull {
                    it.jid == selectedJid
                }?.run {
                    allItems.add(this)
                }
            }
            selectedUserAdapter.submitList(allItems, null)

            binding.rvSelectedUsers.let {
                it.visibility = if (state.selectedJids.isEmpty()) View.GONE else View.VISIBLE
                // This scrolls to the last selection, for example position 2 when three users are
                // shown.
                if (allItems.size > 0) {
                    it.smoothScrollToPosition(allItems.size - 1)
                }
            }
        }

        collectWithLifecycle(viewModel.effects) { event ->
            when (event) {
                is DiscardChangesEvent -> {
                    // The dialog is built only while the fragment still has a context.
                    if (context != null) {
                        val bipFragmentDialog2 = BipDialogBuilder2(BipDialogType.Warning).apply {
                            htmlTextResId = R.string.user_privacy_discard_changes_question
                            positiveButtonTextResId = R.string.discardButtonText
                            negativeButtonTextResId = R.string.cancelButtonText
                            // This key must match the listener registered at the end of
                            // onViewCreated, which acts on the button the user pressed.
                            requestKey = "DISCARD_DIALOG_RESULT_KEY"
                        }.create()
                        bipFragmentDialog2.showDialog(parentFragmentManager, "BipFragmentDialog")
                    }
                }
                is ShowSelectionResult -> {
                    // Sends the mode and the checked jids as an array to whichever listener is
                    // registered for this key, then pops the back stack directly, without the
                    // finish fallback.
                    setFragmentResult(
                        "UserSelectionFragment",
                        bundleOf(
                            "userSelectionMode" to event.userSelectionMode,
                            "checkedJids" to event.checkedJids.toTypedArray()
                        )
                    )
                    parentFragmentManager.popBackStack()
                }
                is CloseEvent -> popBackStackOrFinish()
                is DeleteAccountEvent -> deleteAccountUtils.get().handleDeleteAccount(this)
                is ErrorEvent -> showBipDialog(context, BipDialogType.Error, R.string.error, event.message)
            }
        }

        // Only "PRIMARY_ACTION", the discard button, closes the screen. A missing ACTION_KEY
        // returns early, and any other value, such as cancel, leaves the screen open.
        setFragmentResultListener("DISCARD_DIALOG_RESULT_KEY") { _, bundle ->
            when (bundle.getString("ACTION_KEY") ?: return@setFragmentResultListener) {
                "PRIMARY_ACTION" -> {
                    popBackStackOrFinish()
                }
            }
        }
    }

    /**
     * The method is synchronized on the fragment instance and does nothing once the host activity
     * is finishing. The progress dialog is made non-cancelable, so it stays up until a later call
     * with false dismisses it.
     */
    @Synchronized
    override fun setLoading(loading: Boolean) {
        if (requireActivity().isFinishing) {
            return
        }
        if (loading) {
            getProgressDialog()?.apply {
                setCancelable(false)
                show()
            }
        } else {
            getProgressDialog()?.dismiss()
        }
    }

    /**
     * When the parent has back-stack entries it pops one; with a count of 0 it finishes the host
     * activity instead.
     */
    private fun popBackStackOrFinish() {
        AppLogger.log(LOG_TAG, "popBackStackOrFinish()")

        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            requireActivity().finish()
        }
    }
}
