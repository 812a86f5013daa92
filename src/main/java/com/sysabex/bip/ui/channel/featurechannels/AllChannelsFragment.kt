/*
 * Shows a two-column grid of channels for one list kind (suggested, popular, newly created or
 * default), read from the navigation argument `channelType`. User actions from the adapter go to
 * `submitAction`, and from there to `AllChannelsViewModel`. The view model's state flow drives the
 * grid, the toolbar subtitle and the loading indicator. Its effect flow drives error dialogs,
 * toasts and opening a channel. Unfollowing takes two steps: the adapter's request first shows a
 * confirmation dialog, and the dialog's fragment result then sends `ChannelUnfollowConfirm`.
 * `type` is set in `onAttach` and must be set before `onViewCreated` or `applyTheme` read it.
 */
package com.sysabex.bip.ui.channel.featurechannels

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.sysabex.bip.R
import com.sysabex.bip.channels.databinding.FragmentAllChannelsBinding
import com.sysabex.bip.di.AppComponent3
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.di.AppModule
import com.sysabex.bip.location.data.dao.ActivityLauncher
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeDrawableBuilder
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.components.BipThemeFragment
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.ui.channel.search.SearchActivity
import com.sysabex.biputil.FlowObserver
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.startActivityHelper
import com.sysabex.biputil.ui.base.components.LifecycleOwnerCallback
import com.sysabex.biputil.view.gone
import com.sysabex.biputil.view.visible
import com.sysabex.biputil.viewbinding.ViewBindingDelegate
import com.sysabex.channels.Const
import com.sysabex.channels.di.StartActivityProvider
import com.sysabex.channels.domain.entities.HistoryType
import com.sysabex.channels.ui.adapter.AllChannelsRecyclerViewAdapter
import com.sysabex.channels.ui.adapter.decorator.AdaptiveSpacingItemDecoration
import com.sysabex.channels.ui.dialogfragment.ChannelDialogLauncher
import com.sysabex.channels.ui.viewmodel.allchannels.AllChannelsAction
import com.sysabex.channels.ui.viewmodel.allchannels.AllChannelsUiEffect
import com.sysabex.channels.ui.viewmodel.allchannels.AllChannelsViewModel
import com.sysabex.channels.ui.viewmodel.allchannels.AllChannelsViewState
import com.sysabex.channels.ui.viewmodel.allchannels.ChannelImageClick
import com.sysabex.channels.ui.viewmodel.allchannels.ChannelUnfollowConfirm
import com.sysabex.channels.ui.viewmodel.allchannels.ChannelUnfollowRequest
import com.sysabex.channels.ui.viewmodel.allchannels.ConnectError
import com.sysabex.channels.ui.viewmodel.allchannels.GenericError
import com.sysabex.channels.ui.viewmodel.allchannels.NavigateToChannel
import com.sysabex.channels.ui.viewmodel.allchannels.ScreenResumed
import com.sysabex.channels.ui.viewmodel.newchannels.ChannelType
import com.sysabex.channels.ui.viewmodel.newchannels.ChannelType.DEFAULT
import com.sysabex.channels.ui.viewmodel.newchannels.ChannelType.NEWLY_CREATED
import com.sysabex.channels.ui.viewmodel.newchannels.ChannelType.POPULAR
import com.sysabex.channels.ui.viewmodel.newchannels.ChannelType.SUGGESTED
import com.sysabex.data.net.pinning.ComponentProvider
import com.sysabex.entities.channel.entities.ChannelListItem

class AllChannelsFragment : BipThemeFragment() {

    /**
     * Binds to the view already inflated in `onCreateView`, through `requireView()`, so touching
     * `binding` before the view exists throws.
     */
    private val binding: FragmentAllChannelsBinding by ViewBindingDelegate { fragment: Fragment ->
        FragmentAllChannelsBinding.bind(fragment.requireView())
    }

    private val navArgs: AllChannelsFragmentArgs by navArgs()
    private val viewModel: AllChannelsViewModel by viewModels {
        // Passing `navArgs.toBundle()` as default args means the `SavedStateHandle` handed to the
        // generated factory already holds the navigation arguments.
        object : AbstractSavedStateViewModelFactory(this@AllChannelsFragment, navArgs.toBundle()) {
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle
            ): T {
                // The object returned for the context is cast to `AppComponent3`, and its
                // `allChannelsViewModelFactory` builds the view model from the handle; a component
                // of another type makes the cast throw.
                val component =
                    com.huawei.wisesecurity.kfs.validation.constrains.validator.c.c(requireContext()) as AppComponent3
                @Suppress("UNCHECKED_CAST")
                return component.allChannelsViewModelFactory.create(handle) as T
            }
        }
    }

    /**
     * Assigned in `onAttach`, which runs before `onViewCreated` and therefore before the first
     * `applyTheme` call, so both can read it safely.
     */
    private lateinit var type: ChannelType
    private val unfollowDialogLauncher = ChannelDialogLauncher()
    private lateinit var startActivityProvider: StartActivityProvider

    /**
     * Created lazily on first use in `onViewCreated`, so the method references it captures refer
     * to a fully constructed fragment.
     */
    private val allChannelsAdapter by lazy {
        AllChannelsRecyclerViewAdapter(
            onAction = ::submitAction,
            onImageClick = ::onChannelImageClick
        )
    }

    /**
     * A `ChannelUnfollowRequest` for a channel the user currently follows is held back behind a
     * confirmation dialog. Every other action, including an unfollow request while not followed,
     * goes straight to the view model.
     */
    private fun submitAction(action: AllChannelsAction, isFollowedNow: Boolean) {
        // check for unfollow request and shows dialog
        if (action is ChannelUnfollowRequest && isFollowedNow) {
            unfollowDialogLauncher.show(this, action.channelListItem)
        } else {
            viewModel.submitAction(action)
        }
    }

    private fun onChannelImageClick(channelListItem: ChannelListItem) {
        viewModel.submitAction(ChannelImageClick(channelListItem))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        startActivityProvider = AppModule.provideStartActivityProvider(
            (ComponentProvider.from(context) as AppComponent4).startActivityModule
        )
        // An index outside the enum's range, for example one past the last constant, falls back to
        // `DEFAULT` instead of throwing.
        type = ChannelType.values().getOrNull(navArgs.channelType) ?: ChannelType.DEFAULT
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_all_channels, container, false)

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so the view model can refresh each time the screen becomes visible
        // again.
        viewModel.submitAction(ScreenResumed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This key is only set on the connectivity dialog when the effect asks for a retry.
        // Closing that dialog then replays `ScreenResumed` to reload.
        childFragmentManager.setFragmentResultListener("DIALOG_RESULT_CONNECT_ERROR", this) { _, _ ->
            viewModel.submitAction(ScreenResumed)
        }

        // Only `ACTION_RESULT_UNFOLLOW` confirms the unfollow. Any other or missing value just
        // dismisses the dialog with no action.
        childFragmentManager.setFragmentResultListener("DIALOG_RESULT_UNFOLLOW", this) { _, result ->
            when (result.getString(Const.KEY_RESULT_CHANNEL_UNFOLLOW_ACTION)) {
                Const.ACTION_RESULT_UNFOLLOW -> {
                    viewModel.submitAction(ChannelUnfollowConfirm)
                }
            }
        }

        binding.apply {
            // This value is read only in the search click branch, which runs only for `POPULAR`
            // and `NEWLY_CREATED`, so the search screen always gets a non-null history type.
            val channelListWhereYouCameFrom =
                when (type) {
                    SUGGESTED, DEFAULT -> null
                    POPULAR -> HistoryType.POPULAR
                    NEWLY_CREATED -> HistoryType.NEWLY_CREATED
                }

            val searchContainer = binding.searchContainer
            // Search is hidden for suggested and default lists. `applyTheme` likewise styles the
            // container only for the two types that show it.
            when (type) {
                SUGGESTED, DEFAULT -> {
                    searchContainer.gone()
                }

                else -> {
                    searchContainer.visible()
                    searchContainer.setOnClickListener {
                        requireContext().startActivityHelper(
                            SearchActivity::class.java,
                            bundleOf(Const.BundleKey.KEY_HISTORY_TYPE_WHERE_YOU_CAME_FROM to channelListWhereYouCameFrom)
                        )
                    }
                }
            }

            val toolbarTitleResId = when (type) {
                // `DEFAULT` reuses the popular title.
                POPULAR, DEFAULT -> R.string.channel_all_popular
                SUGGESTED -> R.string.channel_all_suggested_list
                NEWLY_CREATED -> R.string.channel_all_newly_created
            }
            tvToolbarTitle.setText(toolbarTitleResId)

            btnToolbarBack.setOnClickListener {
                findNavController().navigateUp()
            }

            this@AllChannelsFragment.registerBackButton(btnToolbarBack)

            applyTheme(ThemeManager.instance.currentTheme())

            rvAllChannels.apply {
                // Two columns, vertical, not reversed. The spacing decoration uses the pixel value
                // computed once in the companion.
                layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
                adapter = allChannelsAdapter
                setup()
                addItemDecoration(AdaptiveSpacingItemDecoration(itemSpacingPx))
            }

            // State and effects are collected with the fragment as lifecycle owner.
            FlowObserver.observe(this@AllChannelsFragment, viewModel.state, ::onStateUpdated)

            FlowObserver.observe(this@AllChannelsFragment, viewModel.uiEffectFlow, ::handleUiEffect)
        }
    }

    private fun onStateUpdated(state: AllChannelsViewState) {
        (activity as? LifecycleOwnerCallback)?.setLoading(state.isLoading)

        binding.apply {
            // An empty list clears the subtitle but does not resubmit to the adapter, so the grid
            // keeps its current items.
            if (state.listItems.isNotEmpty()) {
                allChannelsAdapter.submitList(state.listItems, null)

                // The count is used both to pick the plural form and as the format argument. For
                // example, 3 items selects the quantity string for 3 and fills in 3.
                tvToolbarSubtitle.text =
                    tvToolbarSubtitle.resources.getQuantityString(
                        R.plurals.channel_all_channels_description,
                        state.listItems.size,
                        state.listItems.size
                    )
            } else {
                tvToolbarSubtitle.text = ""
            }
        }
    }

    private fun handleUiEffect(uiEffect: AllChannelsUiEffect) {
        when (uiEffect) {
            is ConnectError -> {
                BipDialogBuilder2(BipDialogType.Error).apply {
                    messageTextResId = R.string.internet_connectivity
                    okButtonTextResId = R.string.dialog_btn_ok
                    isCancelable = true
                    // Without a retry, no result key is set, so closing the dialog triggers no
                    // listener.
                    if (uiEffect.withRetry) {
                        dialogResultKey = "DIALOG_RESULT_CONNECT_ERROR"
                    }
                }.build().showDialog(childFragmentManager, "BipFragmentDialog")
            }
            GenericError -> {
                Toast.makeText(
                    requireContext(),
                    R.string.generic_error_popup,
                    Toast.LENGTH_LONG
                ).show()
            }
            is NavigateToChannel -> {
                // Uses the provider obtained in `onAttach`, so this effect must not arrive before
                // the fragment is attached.
                ActivityLauncher.openChannel(
                    launcher = startActivityProvider,
                    activity = requireActivity(),
                    channelListItem = uiEffect.channelListItem,
                )
            }
        }
    }

    /**
     * Called from `onViewCreated` after the search container's visibility is set. It reads
     * `binding`, so it needs the view to exist.
     */
    override fun applyTheme(theme: Theme) {
        super.applyTheme(theme)
        ThemeUtils.applyColor(theme, binding.btnToolbarBack, R.attr.themeChannelsItemTitle)
        ThemeUtils.applyTextColor(theme, binding.tvToolbarTitle, R.attr.themeChannelsItemTitle)
        ThemeUtils.applyTextColor(theme, binding.tvToolbarSubtitle, R.attr.themeChannelsItemDescription)
        ThemeUtils.applyBackground(theme, binding.rvAllChannels, null)

        if (type == POPULAR || type == NEWLY_CREATED) {
            // A 9f corner radius and the theme's search background attribute replace the
            // container's background, but only for the searchable list types.
            binding.searchContainer.background = ThemeDrawableBuilder(null, theme).apply {
                cornerRadius(9f)
                backgroundAttr(R.attr.themeChannelsSearchBackground)
            }.build()
        }
    }

    companion object {
        /**
         * Converted once for the class and shared by every instance's grid decoration.
         */
        private val itemSpacingPx = ViewUtils.dpToPx(10f)
    }
}
