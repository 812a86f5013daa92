/*
 * Shows the user's followed channels as a two-column grid with a toolbar, a search entry and a
 * count subtitle, driven by FollowedChannelsViewModel. Clicks and lifecycle events become actions
 * sent to the view model, and the fragment renders the state it emits and reacts to its one-off
 * effects. Unfollow requests take a detour through a confirmation dialog, whose result returns
 * through the child fragment manager before the matching action reaches the view model.
 * Dependencies are taken from the application component in onAttach and must be set before the
 * view model is first read.
 */
package com.sysabex.bip.ui.channel.featurechannels

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.channels.databinding.FragmentAllChannelsBinding
import com.sysabex.bip.di.AppComponent
import com.sysabex.bip.di.AppModule
import com.sysabex.bip.location.data.dao.ActivityLauncher
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeDrawableBuilder
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.components.BipThemeFragment
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.bip.theme.dialogs.BipDialogButton
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.theme.dialogs.BipFragmentDialog
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.observe
import com.sysabex.biputil.ui.base.components.LifecycleOwnerCallback
import com.sysabex.biputil.view.ViewVisibility
import com.sysabex.biputil.viewbinding.viewBindingFragment
import com.sysabex.channels.di.StartActivityProvider
import com.sysabex.channels.ui.adapter.FollowedChannelsVertRecyclerViewAdapter
import com.sysabex.channels.ui.adapter.decorator.AdaptiveSpacingItemDecoration
import com.sysabex.channels.ui.dialogfragment.ChannelDialogLauncher
import com.sysabex.channels.ui.viewmodel.followedchannels.ChannelImageClicked
import com.sysabex.channels.ui.viewmodel.followedchannels.CloseView
import com.sysabex.channels.ui.viewmodel.followedchannels.ConnectError
import com.sysabex.channels.ui.viewmodel.followedchannels.FollowedChannelsAction
import com.sysabex.channels.ui.viewmodel.followedchannels.FollowedChannelsUiEffect
import com.sysabex.channels.ui.viewmodel.followedchannels.FollowedChannelsViewModel
import com.sysabex.channels.ui.viewmodel.followedchannels.FollowedChannelsViewState
import com.sysabex.channels.ui.viewmodel.followedchannels.GenericError
import com.sysabex.channels.ui.viewmodel.followedchannels.NavigateBack
import com.sysabex.channels.ui.viewmodel.followedchannels.OpenActivity
import com.sysabex.channels.ui.viewmodel.followedchannels.ScreenResumed
import com.sysabex.channels.ui.viewmodel.followedchannels.SearchFollowedChannelSubmit
import com.sysabex.channels.ui.viewmodel.followedchannels.UnfollowRequested
import com.sysabex.data.net.pinning.component

class FollowedChannelsFragment : BipThemeFragment() {

    /**
     * Assigned in onAttach; the viewModels delegate reads it only when the view model is first
     * touched, which happens in onViewCreated or onResume, so it is set by then.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var startActivityProvider: StartActivityProvider

    /**
     * Keeps the unfollow confirmation launcher for the fragment's lifetime so the dialog result
     * can be turned back into an action by the same object.
     */
    private val unfollowDialog = ChannelDialogLauncher()

    private val viewModel: FollowedChannelsViewModel by viewModels { viewModelFactory }

    private val binding by viewBindingFragment(FragmentAllChannelsBinding::bind)

    /**
     * Lazy so that the method references bind to this fragment only when the grid is first set up;
     * row actions go through submitAction and image taps through onChannelImageClick.
     */
    private val followedChannelsAdapter: FollowedChannelsVertRecyclerViewAdapter by lazy {
        FollowedChannelsVertRecyclerViewAdapter(
            ::submitAction,
            ::onChannelImageClick,
        )
    }

    /**
     * Converted from dp to pixels once, when the fragment is constructed, and reused by the grid's
     * spacing decoration.
     */
    private val itemSpacing: Int = ViewUtils.dpToPx(10f)

    override fun applyTheme(theme: Theme) {
        super.applyTheme(theme)
        ThemeUtils.setTintByDrawableColor(theme, binding.btnToolbarBack, R.attr.themeChannelsItemTitle)
        ThemeUtils.applyTextColor(theme, binding.tvToolbarTitle, R.attr.themeChannelsItemTitle)
        ThemeUtils.applyTextColor(
            theme,
            binding.tvToolbarSubtitle,
            R.attr.themeChannelsItemDescription
        )
        ThemeUtils.applyBackground(theme, binding.rvAllChannels, null)

        // The search box gets a rounded background built from the theme's colour attribute instead
        // of a static drawable.
        binding.searchContainer.background = ThemeDrawableBuilder(null, theme).apply {
            setCornerRadius(9.0f)
            setColorAttr(R.attr.themeChannelsSearchBackground)
        }.build()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casts the context's component to AppComponent, so attaching to a context whose component
        // is another type throws.
        val appComponent = context.component as AppComponent
        viewModelFactory = appComponent.viewModelFactory()
        startActivityProvider = AppModule.provideStartActivityProvider(
            appComponent.applicationContext
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_all_channels, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only the first, so the view model can refresh the list after
        // returning from another screen.
        viewModel.submitAction(ScreenResumed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key must match the result key the unfollow launcher gives its dialog; only a
        // positive click is forwarded, and handleResult may still yield null, in which case
        // nothing is sent.
        childFragmentManager.setFragmentResultListener(
            "DIALOG_RESULT_UNFOLLOW", this
        ) { _, bundle ->
            val clickedButton = bundle.getParcelable<BipDialogButton>(
                BipFragmentDialog.BUNDLE_KEY_CLICK_BUTTON
            )
            if (clickedButton == BipDialogButton.Positive) {
                unfollowDialog.handleResult(bundle)?.let { viewModel.submitAction(it) }
            }
        }

        // Pairs with the resultKey set on the connect-error dialog in handleUiEffect; confirming
        // it closes the screen.
        childFragmentManager.setFragmentResultListener(
            "DIALOG_RESULT_CONNECT_ERROR", this
        ) { _, bundle ->
            val clickedButton = bundle.getParcelable<BipDialogButton>(
                BipFragmentDialog.BUNDLE_KEY_CLICK_BUTTON
            )
            if(clickedButton == BipDialogButton.Positive) {
                viewModel.submitAction(CloseView)
            }
        }

        binding.searchContainer.let {
            it.setOnClickListener {
                viewModel.submitAction(SearchFollowedChannelSubmit)
            }
            ViewVisibility.show(it)
        }
        binding.tvToolbarTitle.setText(R.string.channels_all_followed)
        binding.btnToolbarBack.setOnClickListener {
            viewModel.submitAction(CloseView)
        }
        setupBackButton(binding.btnToolbarBack)
        // Runs after the toolbar and search views are bound, since applyTheme styles those views
        // through the binding.
        applyTheme(ThemeManager.instance.currentTheme())

        binding.rvAllChannels.let {
            // A vertical grid with two columns; spacing between cells comes from the decoration
            // added below.
            it.layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
            it.adapter = followedChannelsAdapter
            it.applyDefaults()

            it.addItemDecoration(AdaptiveSpacingItemDecoration(itemSpacing))
        }

        // Both streams are collected against this fragment's lifecycle by the observe helper,
        // state for rendering and effects for navigation and dialogs.
        observe(viewModel.state, ::onStateUpdated)
        observe(viewModel.uiEffectsFlow, ::handleUiEffect)
    }

    private fun onStateUpdated(state: FollowedChannelsViewState) {
        (activity as? LifecycleOwnerCallback)?.onLoadingChanged(
            isLoading = state.allChannelsAreLoading
        )

        // An empty list clears the subtitle; the adapter gets every list, an empty one too.
        followedChannelsAdapter.submitList(state.allChannels, null)
        if (state.allChannels.isEmpty()) {
            binding.tvToolbarSubtitle.text = ""
        } else {
            binding.tvToolbarSubtitle.apply {
                // With 3 channels the plural form for 3 is chosen and 3 fills its placeholder, so
                // the count and the wording always agree.
                text = resources.getQuantityString(
                    R.plurals.channel_all_channels_description,
                    state.allChannels.size,
                    state.allChannels.size
                )
            }
        }
    }

    private fun handleUiEffect(uiEffect: FollowedChannelsUiEffect) {
        when (uiEffect) {
            NavigateBack -> {
                // navigates back from the current destination
                com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.b.u(
                    findNavController(),
                    requireActivity(),
                    false
                )
            }

            is OpenActivity -> {
                // The target comes from the effect; the launcher is given the provider from
                // onAttach and the current activity.
                ActivityLauncher.launch(startActivityProvider, requireActivity(), uiEffect.target)
            }

            ConnectError -> {
                val dialog = BipDialogBuilder2(
                    type = BipDialogType.Error,
                ).apply {
                    messageRes = R.string.internet_connectivity
                    buttonRes = R.string.dialog_btn_ok
                    cancelable = true
                    // Ties this dialog's result to the listener registered in onViewCreated.
                    resultKey = "DIALOG_RESULT_CONNECT_ERROR"

                }.build()
                // Shown through childFragmentManager so the result reaches the listeners
                // registered on that same manager.
                dialog.showDialog(childFragmentManager, "BipFragmentDialog")
            }

            GenericError -> {
                // shows the error message as a long toast
                Toast.makeText(requireContext(), R.string.generic_error_popup, 1).show()
            }
        }
    }

    /**
     * Unfollow is intercepted here and never sent directly; the view model only receives it after
     * the user confirms in the dialog, and every other action passes straight through.
     */
    private fun submitAction(action: FollowedChannelsAction) {
        if (action is UnfollowRequested) {
            unfollowDialog.show(this, action.channelId)
        } else {
            viewModel.submitAction(action)
        }
    }

    private fun onChannelImageClick(channelId: String) {
        // Wraps the raw channel id in the view model's action type so the adapter does not need to
        // build actions for image taps.
        viewModel.submitAction(ChannelImageClicked(channelId))
    }

}
