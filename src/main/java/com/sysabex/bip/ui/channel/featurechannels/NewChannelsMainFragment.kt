/*
 * Shows a channels home page with horizontal lists of suggested, popular, newly created, own and
 * followed channels, each filled from the view model's state flow. User taps flow back to the view
 * model as MainChannelsAction values, and one-off effects from effectFlow show an error dialog, a
 * toast, or open a channel. Dependencies are set in onAttach, and the view model can only be read
 * after that, because its factory lambda reads a lateinit field. onViewCreated wires dialog result
 * listeners, both observers, the adapters and click handlers, while onResume, onHiddenChanged and
 * onStop report ScreenResumed and ScreenStopped.
 */
package com.sysabex.bip.ui.channel.featurechannels

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysabex.bip.R
import com.sysabex.bip.channels.databinding.FragmentNewChannelsBinding
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.di.AppModule
import com.sysabex.bip.location.data.dao.ActivityLauncher
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeDrawableBuilder
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.applyBackgroundColor
import com.sysabex.bip.theme.applyTextColor
import com.sysabex.bip.theme.components.BipThemeFragment
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.ui.channel.adapters.FollowedEqualSpaceItemDecoration
import com.sysabex.biputil.FlowObserver
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.ui.base.components.LifecycleOwnerCallback
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration
import com.sysabex.biputil.view.hide
import com.sysabex.biputil.view.show
import com.sysabex.biputil.viewbinding.ViewBindingDelegate
import com.sysabex.channels.di.StartActivityProvider
import com.sysabex.channels.helpers.FragmentType
import com.sysabex.channels.ui.adapter.ChannelsRecyclerViewAdapter
import com.sysabex.channels.ui.adapter.FollowedChannelsRecyclerViewAdapter
import com.sysabex.channels.ui.adapter.MyChannelItem
import com.sysabex.channels.ui.adapter.MyChannelsRecyclerViewAdapter
import com.sysabex.channels.ui.adapter.SuggestedChannelsRecyclerViewAdapter
import com.sysabex.channels.ui.dialogfragment.ChannelDialogLauncher
import com.sysabex.channels.ui.dialogfragment.CreateChannelDialogFactory
import com.sysabex.channels.ui.viewmodel.newchannels.ChannelClicked
import com.sysabex.channels.ui.viewmodel.newchannels.ConnectError
import com.sysabex.channels.ui.viewmodel.newchannels.CreateChannelClicked
import com.sysabex.channels.ui.viewmodel.newchannels.GenericError
import com.sysabex.channels.ui.viewmodel.newchannels.MainChannelsAction
import com.sysabex.channels.ui.viewmodel.newchannels.MainChannelsViewModel
import com.sysabex.channels.ui.viewmodel.newchannels.OpenChannel
import com.sysabex.channels.ui.viewmodel.newchannels.ScreenResumed
import com.sysabex.channels.ui.viewmodel.newchannels.ScreenStopped
import com.sysabex.channels.ui.viewmodel.newchannels.UnfollowRequested
import com.sysabex.data.net.pinning.ComponentProvider
import com.sysabex.entities.channel.entities.ChannelListItem
import com.sysabex.entities.channel.entities.Role
import com.sysabex.entities.channel.entities.SubscribeStatus

@StabilityInferred(parameters = 0)
class NewChannelsMainFragment : BipThemeFragment() {
    /**
     * Assigned in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Also assigned in onAttach, and later passed to ActivityLauncher.openChannel when an
     * OpenChannel effect arrives.
     */
    lateinit var startActivityProvider: StartActivityProvider
    /**
     * Created on first access by viewModels, whose factory lambda reads viewModelFactory, so the
     * first use of viewModel must come after onAttach.
     */
    private val viewModel: MainChannelsViewModel by viewModels { viewModelFactory }
    /**
     * Binds against requireView(), so binding works only while the fragment has a view; applyTheme
     * and the observers depend on this.
     */
    private val binding by ViewBindingDelegate { fragment: Fragment -> FragmentNewChannelsBinding.bind(fragment.requireView()) }

    /**
     * Adapters are built lazily on first use; the channel-list adapters receive submitAction for
     * actions and onChannelImageClick for taps on a channel.
     */
    private val suggestedChannelsAdapter by lazy { SuggestedChannelsRecyclerViewAdapter(::submitAction, ::onChannelImageClick) }
    private val popularChannelsAdapter by lazy { ChannelsRecyclerViewAdapter(::submitAction, ::onChannelImageClick) }
    private val newlyCreatedChannelsAdapter by lazy { ChannelsRecyclerViewAdapter(::submitAction, ::onChannelImageClick) }
    /**
     * The first callback opens the create-channel dialog; the second rebuilds the tapped own
     * channel as a ChannelListItem that always carries SubscribeStatus.OWNER.
     */
    private val myChannelsAdapter by lazy { MyChannelsRecyclerViewAdapter(::showCreateOrEditChannelDialogFragment) {
        onChannelImageClick(ChannelListItem(it.channelId, it.url, it.title, it.description, it.creationDate, it.image, it.subscriptionEnabled, it.subsCount, SubscribeStatus.OWNER))
    } }
    /**
     * Shows the unfollow confirmation from submitAction; its answer comes back through the
     * "DIALOG_RESULT_UNFOLLOW" listener set in onViewCreated.
     */
    private val dialogLauncher = ChannelDialogLauncher()
    /**
     * Rebuilds a tapped followed channel as a ChannelListItem, taking its subscribe status from
     * the channel's role.
     */
    private val followedChannelsAdapter by lazy { FollowedChannelsRecyclerViewAdapter { it: com.sysabex.entities.channel.entities.FollowedChannel ->
        onChannelImageClick(ChannelListItem(it.channelId, it.url, it.title, it.description, it.creationDate, it.image, it.subscriptionEnabled, it.subsCount,
            when (it.role) {
                // For example, a channel whose role is PUBLISHER maps to SUBSCRIBER, and one whose
                // role is BLOCKED maps to NON_SUBSCRIBER.
                Role.OWNER -> SubscribeStatus.OWNER
                Role.PUBLISHER, Role.RECEIVER -> SubscribeStatus.SUBSCRIBER
                Role.BLOCKED, Role.NONE -> SubscribeStatus.NON_SUBSCRIBER
            }))
    } }

    /**
     * Reports the click to the view model first, then shows the dialog under the
     * "CreateChannelFragment" tag in childFragmentManager.
     */
    private fun showCreateOrEditChannelDialogFragment() {
        viewModel.onAction(CreateChannelClicked)
        CreateChannelDialogFactory.create(null, false).show(childFragmentManager, "CreateChannelFragment")
    }

    /**
     * Only forwards the tap; the view model decides what happens, for example by emitting an
     * OpenChannel effect.
     */
    private fun onChannelImageClick(item: ChannelListItem) {
        viewModel.onAction(ChannelClicked(item))
    }

    /**
     * An UnfollowRequested action with promptUnfollowDialog true is held back and a confirmation
     * dialog is shown instead. On confirm, the result listener resubmits it as
     * UnfollowRequested(item, false), which reaches the view model directly. Every other
     * combination is forwarded as is.
     */
    private fun submitAction(action: MainChannelsAction, promptUnfollowDialog: Boolean) {
        if (action is UnfollowRequested && promptUnfollowDialog) {
            dialogLauncher.showUnfollowDialog(this, action.item)
        } else {
            viewModel.onAction(action)
        }
    }

    /**
     * Opens ChannelContainerActivity with the requested FragmentType under the "extra_type" extra,
     * used by search and the see-all links.
     */
    private fun openChannelContainer(type: FragmentType) {
        val intent = Intent(requireActivity(), ChannelContainerActivity::class.java)
        intent.putExtra("extra_type", type)
        startActivity(intent)
    }

    /**
     * Reads binding, so it can only run while the view exists.
     */
    override fun applyTheme(theme: Theme) {
        super.applyTheme(theme)
        with(binding) {
            // search background
            val searchBackgroundDrawable = ThemeDrawableBuilder(context, theme).apply {
                setCornerRadius(9f)
                setBackgroundAttr(R.attr.themeChannelsSearchBackgroundMainPage)
            }
            searchContainer.background = searchBackgroundDrawable.build()
            ivNewFirstChannel.applyTheme(theme)
            ivFollowedChannels.applyTheme(theme)
            btnNewFirstChannel.applyTheme(theme)
            theme.applyBackgroundColor(topPanel, R.attr.themeChannelsColorBackground)
            theme.applyTextColor(rvNewChannels, null)
            theme.applyTextColor(rvSuggestedChannels, null)
            theme.applyTextColor(rvFollowedChannels, null)
            theme.applyTextColor(rvPopularChannels, null)
            theme.applyTextColor(rvNewlyCreatedChannels, null)
        }
    }

    // region Lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casts the provided component to AppComponent4, so any other component type throws
        // ClassCastException here.
        val component = ComponentProvider.getComponent(context) as AppComponent4
        viewModelFactory = component.viewModelFactory()
        startActivityProvider = AppModule.provideStartActivityProvider(component.appContext)
    }

    /**
     * The returned view is what binding later binds to through requireView().
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_new_channels, container, false)
    }

    /**
     * Passes each activity result on to every child fragment in childFragmentManager, where the
     * dialogs of this screen are shown.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in childFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires only when a ConnectError dialog was built with a result key (the retry case), and
        // then sends ScreenResumed again.
        childFragmentManager.setFragmentResultListener("DIALOG_RESULT_CONNECT_ERROR", this) { _, _ -> viewModel.onAction(ScreenResumed)}
        childFragmentManager.setFragmentResultListener("DIALOG_RESULT_UNFOLLOW", this) { _, bundle ->
            val confirm = bundle.getBoolean(DIALOG_BUNDLE_CONFIRMED)
            if (confirm) {
                // If no item was put in the bundle, the confirmation is ignored.
                val item = bundle.getParcelable<ChannelListItem>(DIALOG_BUNDLE_KEY_ITEM)
                item?.let { channelListItem -> viewModel.onAction(UnfollowRequested(channelListItem, false)) }
            }
        }
        // Applies each state emission to the whole screen. The status text goes to the host
        // activity only if it implements LifecycleOwnerCallback.
        FlowObserver.observe(this@NewChannelsMainFragment, viewModel.state) {
            (activity as? LifecycleOwnerCallback)?.updateStatus(it.statusText)
            (it.content.myChannels).let { myChannels ->
                if (it.content.showFollowed) {
                    // The own-channels list is shown only if at least one entry is a
                    // MyChannelItem; otherwise the empty-state group is shown and the adapter
                    // keeps its previous list. When showFollowed is false, neither group's
                    // visibility is changed.
                    if (myChannels.any { it is MyChannelItem }) {
                        binding.groupHasOwnChannels.show()
                        binding.groupHasNotOwnChannels.hide()
                        myChannelsAdapter.submitList(myChannels, null)
                    } else {
                        binding.groupHasOwnChannels.hide()
                        binding.groupHasNotOwnChannels.show()
                    }
                }
            }

            // Each section is hidden when its list is empty, but the list is still submitted, so
            // an empty list also clears that adapter.
            if (it.content.popularChannels.isEmpty()) {
                binding.groupPopularChannels.hide()
            } else {
                binding.groupPopularChannels.show()
            }
            popularChannelsAdapter.submitList(it.content.popularChannels, null)

            if (it.content.suggestedChannels.isEmpty()) {
                binding.groupSuggestedChannels.hide()
            } else {
                binding.groupSuggestedChannels.show()
            }
            suggestedChannelsAdapter.submitList(it.content.suggestedChannels, null)

            if (it.content.newlyCreatedChannels.isEmpty()) {
                binding.groupNewlyCreatedChannels.hide()
            } else {
                binding.groupNewlyCreatedChannels.show()
            }
            newlyCreatedChannelsAdapter.submitList(it.content.newlyCreatedChannels, null)

            // With showFollowed false this section is left as it was. An empty followed list hides
            // the group without submitting, so the adapter keeps its earlier items.
            if (it.content.showFollowed) {
                binding.tvFollowedChannels.show()
                (it.content.followedChannels).let { followedChannels ->
                    if (followedChannels.isEmpty()) {
                        binding.groupHasFollowedChannels.hide()
                        binding.groupHasNotFollowedChannels.show()
                    } else {
                        binding.groupHasFollowedChannels.show()
                        binding.groupHasNotFollowedChannels.hide()
                        followedChannelsAdapter.submitList(followedChannels, null)
                    }
                }
            }
        }
        // Handles one-off effects, separately from the state observed above.
        FlowObserver.observe(this@NewChannelsMainFragment, viewModel.effectFlow) {
            when (it) {
                is ConnectError -> {
                    // A ConnectError is dropped while the fragment is not visible, and also while
                    // a dialog with tag "DIALOG_TAG" is already showing, so only one error dialog
                    // appears at a time.
                    if (!isVisible) return@observe
                    if (childFragmentManager.findFragmentByTag("DIALOG_TAG") != null) return@observe
                    val dialog = BipDialogBuilder2(BipDialogType.Error).apply {
                        this.messageRes = R.string.internet_connectivity
                        this.positiveButtonRes = R.string.dialog_btn_ok
                        // Only retryable errors get the result key that the listener in
                        // onViewCreated waits for; the other error dialogs send no result back.
                        if (it.withRetry) {
                            this.resultKey = "DIALOG_RESULT_CONNECT_ERROR"
                        }
                    }.build()
                    dialog.showDialog(childFragmentManager, "DIALOG_TAG")
                }
                // Duration 1 is Toast.LENGTH_LONG.
                GenericError -> Toast.makeText(requireContext(), R.string.generic_error_popup, 1).show()
                is OpenChannel -> ActivityLauncher.openChannel(startActivityProvider, requireActivity(), it.data)
            }
        }

        // The suggested, popular and newly created lists are horizontal rows with 10dp gaps drawn
        // in a transparent color and no edge offsets.
        binding.rvSuggestedChannels.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = suggestedChannelsAdapter
            prepare()
            this.addItemDecoration(BipRecyclerViewItemDecoration().apply { leftOffset = 0; spacing = ViewUtils.dp(10f); color = ThemeManager.instance.color(R.attr.staticColorTransparent); topOffset = 0; bottomOffset = 0; sides = false; drawable = null; setup(null, null, null) })
        }

        binding.rvPopularChannels.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = popularChannelsAdapter
            prepare()
            this.addItemDecoration(BipRecyclerViewItemDecoration().apply { leftOffset = 0; spacing = ViewUtils.dp(10f); color = ThemeManager.instance.color(R.attr.staticColorTransparent); topOffset = 0; bottomOffset = 0; sides = false; drawable = null; setup(null, null, null) })
        }

        binding.rvNewlyCreatedChannels.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = newlyCreatedChannelsAdapter
            prepare()
            this.addItemDecoration(BipRecyclerViewItemDecoration().apply { leftOffset = 0; spacing = ViewUtils.dp(10f); color = ThemeManager.instance.color(R.attr.staticColorTransparent); topOffset = 0; bottomOffset = 0; sides = false; drawable = null; setup(null, null, null) })
        }

        // The own-channels row uses wider 16dp gaps and color 0.
        binding.rvNewChannels.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = myChannelsAdapter
            prepare()
            this.addItemDecoration(BipRecyclerViewItemDecoration().apply { leftOffset = 0; spacing = ViewUtils.dp(16f); color = 0; topOffset = 0; bottomOffset = 0; sides = false; drawable = null; setup(null, null, null) })
        }
        binding.rvFollowedChannels.apply {
            // Followed channels scroll horizontally in a grid of two rows.
            layoutManager =  GridLayoutManager(requireContext(), 2, GridLayoutManager.HORIZONTAL, false)
            adapter = followedChannelsAdapter
            prepare()
            addItemDecoration(FollowedEqualSpaceItemDecoration())
        }


        // TextViews
        binding.tvNewFirstChannelDesc.text = StringUtils.format(binding.tvNewFirstChannelDesc.context, R.string.channel_create_new_channel_description, binding.tvNewFirstChannelDesc.context.getString(R.string.app_name))
        // Both descriptions are formatted with the app name from R.string.app_name.
        binding.tvNewChannelDesc.text = StringUtils.format(binding.tvNewChannelDesc.context, R.string.channel_created_title, binding.tvNewChannelDesc.context.getString(R.string.app_name))
        // Search View
        binding.searchContainer.apply {
            // Raises the search container by 8dp converted to pixels; tapping it opens the
            // container activity in SEARCH mode.
            elevation = ViewUtils.dp(8f).toFloat()
            setOnClickListener { openChannelContainer(FragmentType.SEARCH) }
        }

        // Each see-all link opens the container activity with its own section's FragmentType.
        binding.tvPopularSeeAll.setOnClickListener { openChannelContainer(FragmentType.POPULAR) }
        binding.tvSuggestedSeeAll.setOnClickListener { openChannelContainer(FragmentType.SUGGESTED) }
        binding.tvNewlyCreatedSeeAll.setOnClickListener {openChannelContainer(FragmentType.NEWLY_CREATED) }
        binding.tvFollowedChannelsSeeAll.setOnClickListener { openChannelContainer(FragmentType.ALL_FOLLOWED) }
        // The button and the image both lead to the same create-channel flow.
        binding.btnNewFirstChannel.setOnClickListener{showCreateOrEditChannelDialogFragment()}
        binding.ivNewFirstChannel.setOnClickListener { showCreateOrEditChannelDialogFragment() }

        addThemedView(binding.btnNewFirstChannel)
    }

    override fun onStop() {
        super.onStop()
        // Sent on every stop.
        viewModel.onAction(ScreenStopped)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing a hidden fragment through a fragment transaction does not call onResume, so
        // ScreenResumed is also sent here.
        if (!hidden) {
            viewModel.onAction(ScreenResumed)
        }
    }

    override fun onResume() {
        super.onResume()
        // When a hidden fragment is shown and then resumed, both callbacks run, so the view model
        // can get ScreenResumed twice in a row.
        viewModel.onAction(ScreenResumed)
    }
    // endregion
}
