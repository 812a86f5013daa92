/*
 * Shows a list of users for a stories privacy mode and funnels every user input (system back, the
 * Done button, search text and row taps) through handleAction. handleAction forwards each action
 * to UserSelectionViewModel, except Finish, which closes the activity directly. The view model
 * answers with two streams. State redraws the list, title and subtitle. One-off UI effects save
 * and close, ask about discarding changes, close, or show an error. The discard dialog's result
 * comes back through a child fragment result listener and becomes a Finish action. onAttach must
 * run before the adapter is built, since the adapter's image callback uses avatarDownloader.
 */
package com.sysabex.bip.stories.privacy.userlist

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysabex.bip.di.AppComponentImpl
import com.sysabex.bip.di.asFunction
import com.sysabex.bip.logger.BipLog
import com.sysabex.bip.stories.R
import com.sysabex.bip.stories.data.entities.PrivacyUserMode
import com.sysabex.bip.stories.databinding.FragmentUserSelectionBinding
import com.sysabex.bip.stories.util.createGenericErrorPopup
import com.sysabex.bip.theme.StylesManager
import com.sysabex.bip.theme.ThemeProvider
import com.sysabex.bip.theme.components.BipThemeFragment
import com.sysabex.bip.theme.decorators.BipThemeRecyclerViewItemDecoration
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.biputil.observeInViewLifecycle

class UserSelectionFragment : BipThemeFragment() {

    /**
     * Assigned in onAttach; the adapter's image callback calls it, so it is set before any row
     * binds.
     */
    private lateinit var avatarDownloader: androidx.compose.ui.text.input.AvatarDownloader

    private lateinit var avatarUrlProvider: () -> Any?

    private var actionMode: ActionMode? = null

    private var _binding: FragmentUserSelectionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * instead of returning a stale view.
     */
    private val binding get() = _binding ?: throw IllegalArgumentException("Probably touching the view when it's destroyed")

    /**
     * Read once, on first use; requireNotNull throws if the fragment has no arguments, and a
     * missing or wrongly typed value falls back to ALLOWED, though the log line prints the raw
     * cast result, which can be null.
     */
    private val privacyUserMode: PrivacyUserMode by lazy {
        (requireNotNull(arguments).getSerializable("ext_user_selection_mode") as? PrivacyUserMode).also {
            BipLog.d("UserSelectionFragment", "privacyUserMode: $it")
        } ?: PrivacyUserMode.ALLOWED
    }

    /**
     * Finish is the one action handled here: it ends the activity without the view model seeing
     * it, which is how a confirmed discard closes the screen.
     */
    private fun handleAction(action: com.huawei.wisesecurity.kfs.validation.constrains.validator.b) {
        if (action == UserSelectionActionType.Finish) {
            BipLog.d("UserSelectionFragment", "finish()")
            requireActivity().finish()
        } else {
            viewModel.submitAction(action)
        }
    }

    /**
     * The view model is built from the app component's providers together with the
     * saved state handle backed by the fragment arguments.
     */
    internal val viewModel: UserSelectionViewModel by viewModels {
        // Falling back to an empty Bundle lets the handle start empty when there are no arguments;
        // otherwise it starts from the argument values.
        object : AbstractSavedStateViewModelFactory(this, arguments ?: Bundle()) {
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                // The component is looked up when the factory creates the model, and the casts
                // throw if the application component is of another type.
                val appComponent = kotlin.jvm.a_2.q(requireContext()) as AppComponentImpl
                val providers = (appComponent.storiesHolder.component as StoriesComponent).userSelectionProviders
                @Suppress("UNCHECKED_CAST")
                return UserSelectionViewModel(
                    providers.privacyRepositoryProvider.get(),
                    providers.friendsUseCaseProvider.get(),
                    providers.dispatcherProvider.get(),
                    providers.storyUseCaseProvider.get(),
                    providers.userUseCaseProvider.get(),
                    providers.contextProvider.get(),
                    handle
                ) as T
            }
        }
    }

    override fun applyTheme(theme: StylesManager) {
        super.applyTheme(theme)
        // actionMode is non-null only while search is open, so themed search views are restyled
        // just in that case.
        actionMode?.let {
            forEachActionModeView(it) { view -> applySearchViewTheme(theme, view) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Done in onAttach so both fields exist before onCreate and onViewCreated build anything
        // that uses them.
        val appModule = (kotlin.jvm.a_2.q(requireContext()) as AppComponentImpl).singletonComponent
        with(appModule) {
            avatarDownloader = androidx.compose.ui.text.input.AvatarDownloader()
            avatarUrlProvider = asFunction(dpUrlProvider)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BipLog.d("UserSelectionFragment", "onCreate")
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Registered with this fragment as owner, so it is removed with the fragment; while
        // enabled, system back sends a Back action to the view model instead of popping.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = handleAction(UserSelectionActionType.Back)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUserSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.run {
            setNavigationOnClickListener {
                // The toolbar's navigation icon pops the back stack directly rather than sending a
                // Back action.
                parentFragmentManager.popBackStack()
            }
        }

        binding.toolbarSearchIcon.run {
            // Each query is wrapped in SearchQueryEvent; the last two callbacks clear and store
            // actionMode so applyTheme can find it.
            startSearchBySearchIconClick(
                this@UserSelectionFragment,
                this,
                { handleAction(SearchQueryEvent(it)) },
                { actionMode = null },
                { actionMode = it }
            )
        }

        // First touch of the lazy adapter, so this line creates it.
        registerThemeAdapter(adapter)

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@UserSelectionFragment.context)
            adapter = this@UserSelectionFragment.adapter
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            addItemDecoration(
                BipThemeRecyclerViewItemDecoration().apply {
                    dividerHeight = 1
                    spanCount = 1
                    cornerRadius = 0

                    divider(ThemeProvider.instance.currentStyles(), R.attr.themeDividerColor)

                    cardStartMargin = 0
                    cardEndMargin = 0
                    highlight = false
                    dividerFilter = null

                    // Ties the divider decoration to the same adapter the RecyclerView shows.
                    setAdapter(this@UserSelectionFragment.adapter, null, null)
                }
            )
        }

        binding.fabDone.run {
            setOnClickListener {
                handleAction(UserSelectionActionType.Done)
            }
        }

        // Collection runs only while the view lifecycle is active, so binding is valid inside the
        // handler.
        observeInViewLifecycle(this, viewModel.uiEffects) { item ->
            BipLog.d("UserSelectionFragment", "uiEffect collected: $item")

            when (item) {
                UiEffectType.Saved -> {
                    requireActivity().run {
                        // On a successful save the activity reports RESULT_OK to its caller and
                        // closes after the toast.
                        Toast.makeText(this, R.string.story_privacy_settings_saved, 0).show()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }

                UiEffectType.ShowDiscardDialog -> {
                    BipDialogBuilder2(BipDialogType.Warning.UNKNOWN).apply {
                        title(R.string.story_discard_changes_question)
                        positiveButton(R.string.discardButtonText)
                        negativeButton(R.string.cancelButtonText)
                        // Must match the key listened for on childFragmentManager further down, or
                        // the discard answer is lost.
                        resultKey = "DIALOG_RESULT_DISCARD_CHANGES"
                        isCancelable = true
                    }.create().showSafely(childFragmentManager, "BipFragmentDialog")
                }

                UiEffectType.Finish -> {
                    BipLog.d("UserSelectionFragment", "finish()")
                    requireActivity().finish()
                }

                UiEffectType.Error -> {
                    createGenericErrorPopup()
                }

                else -> {
                    // Do Nothing
                }
            }
        }

        // Each emission replaces the whole list through submitList, which diffs against the
        // current one, and rewrites both toolbar texts.
        observeInViewLifecycle(this, viewModel.state) {
            setPrivacyOrSelectionFlag(it.allFriendsFlag)
            adapter.submitList(it.users)
            binding.toolbarTitle.text = it.title
            binding.toolbarSubtitle.text = it.subtitle
        }

        // Only the positive button, which sets dismissWithPrimaryButtonClick to true, leads to
        // Finish; cancelling or dismissing leaves the screen open.
        childFragmentManager.setFragmentResultListener(
            "DIALOG_RESULT_DISCARD_CHANGES",
            viewLifecycleOwner,
        ) { _, bundle ->
            if (bundle.getBoolean("dismissWithPrimaryButtonClick")) {
                handleAction(UserSelectionActionType.Finish)
            }
        }
    }

    /** With nobody picked the list leaves the stories to all contacts, so the count line is hidden. */
    private fun setPrivacyOrSelectionFlag(allFriends: Boolean) {
        // For example, with allFriendsFlag true the subtitle is GONE, and with false it is shown.
        binding.toolbarSubtitle.visibility = if (allFriends) View.GONE else View.VISIBLE
    }

    /**
     * Lazy so it is built on first use, after onAttach has set avatarDownloader; row events are
     * wrapped in SubmitActionEvent before reaching handleAction.
     */
    private val adapter: UserListAdapter by lazy {
        UserListAdapter(
            privacyUserMode,
            { url, target ->
                avatarDownloader.download(target, url)
            },
            { handleAction(SubmitActionEvent(it)) }
        )
    }
}
