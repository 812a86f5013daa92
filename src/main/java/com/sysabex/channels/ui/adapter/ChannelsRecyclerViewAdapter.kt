package com.sysabex.channels.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.sysabex.bip.channels.ChannelAttrRes
import com.sysabex.bip.channels.ChannelDrawableRes
import com.sysabex.bip.channels.ChannelPluralRes
import com.sysabex.bip.channels.ChannelStringRes
import com.sysabex.bip.channels.databinding.ItemAllChannelsBinding
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.biputil.view.hide
import com.sysabex.channels.helpers.ChannelPhotoType
import com.sysabex.channels.ui.viewmodel.newchannels.MainChannelsAction
import com.sysabex.channels.ui.viewmodel.newchannels.UnfollowRequested
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.channel.entities.ChannelListItem
import com.sysabex.entities.channel.entities.SubscribeStatus

/**
 * A channel list's cards: each shows the picture, title and followers, and a Follow / Following button. The button
 * hands [submitAction] the page's toggle action for the channel ([toggleAction]) and whether the channel is followed
 * now (then the page asks first); the picture hands the channel to [onChannelClick].
 */
open class ChannelCardsAdapter<A>(
    private val submitAction: (A, Boolean) -> Unit,
    private val toggleAction: (ChannelListItem, Boolean) -> A,
    private val onChannelClick: (ChannelListItem) -> Unit,
) : BipThemeRecyclerViewListAdapter<ChannelListItem, ChannelCardsAdapter.ChannelViewHolder>() {

    class ChannelViewHolder(val binding: ItemAllChannelsBinding) : BipThemeRecyclerViewHolder(binding.rootView) {
        override fun applyTheme(theme: Theme) {
            ThemeUtils.applyBackground(theme, binding.cardView, ChannelAttrRes.themeChannelsItemBackground)
            ThemeUtils.applyTextColor(theme, binding.titleText, ChannelAttrRes.themeChannelsItemTitle)
            ThemeUtils.applyTextColor(theme, binding.subtitleText, ChannelAttrRes.themeChannelsItemDescription)
            binding.btnAction.updateTheme(theme)
        }
    }

    override fun areItemsTheSame(oldItem: ChannelListItem, newItem: ChannelListItem) = oldItem.channelId == newItem.channelId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val binding = ItemAllChannelsBinding.inflate(LayoutInflater.from(parent.context), parent)
        // in a sideways list a card is as wide as a card, not as the list
        if ((parent as? androidx.recyclerview.widget.RecyclerView)?.layoutManager?.canScrollHorizontally() == true) {
            binding.rootView.layoutParams.width = com.sysabex.biputil.ViewUtils.dp(280f)
        }
        return ChannelViewHolder(binding)
    }

    override fun onBindThemedViewHolder(theme: Theme, holder: ChannelViewHolder, position: Int) {
        val item = getItemAt(position)
        with(holder.binding) {
            titleText.text = item.title
            subtitleText.text = subtitleText.resources.getQuantityString(
                ChannelPluralRes.channel_followers_count, item.subsCount, JidUtils.formatCount(item.subsCount))
            infoText.hide()
            Glide.with(channelImage).load(if (item.image.isEmpty()) kotlin.reflect.y.a(ChannelPhotoType.CHANNEL) else item.image)
                .error(ChannelDrawableRes.ic_media_general_error).centerCrop().into(channelImage)
            val following = item.subscribed == SubscribeStatus.SUBSCRIBER
            val own = item.subscribed == SubscribeStatus.OWNER
            btnAction.visibility = if (own) android.view.View.GONE else android.view.View.VISIBLE
            btnAction.setText(if (following) ChannelStringRes.channel_following else ChannelStringRes.channel_follow)
            btnAction.isSelected = following
            btnAction.setOnClickListener { submitAction(toggleAction(item, following), following) }
            channelImage.setOnClickListener { onChannelClick(item) }
        }
    }
}

/** A list of the channels page (popular, newly created); the button toggles the subscription. */
open class ChannelsRecyclerViewAdapter(
    submitAction: (MainChannelsAction, Boolean) -> Unit,
    onChannelClick: (ChannelListItem) -> Unit,
) : ChannelCardsAdapter<MainChannelsAction>(submitAction, { item, following -> UnfollowRequested(item, following) }, onChannelClick)

/** The suggested channels' list: the same cards. */
class SuggestedChannelsRecyclerViewAdapter(
    submitAction: (MainChannelsAction, Boolean) -> Unit,
    onChannelClick: (ChannelListItem) -> Unit,
) : ChannelsRecyclerViewAdapter(submitAction, onChannelClick)

/** The "see all" page's list: the same cards; the button asks to follow or (followed) to unfollow. */
class AllChannelsRecyclerViewAdapter(
    onAction: (com.sysabex.channels.ui.viewmodel.allchannels.AllChannelsAction, Boolean) -> Unit,
    onImageClick: (ChannelListItem) -> Unit,
) : ChannelCardsAdapter<com.sysabex.channels.ui.viewmodel.allchannels.AllChannelsAction>(
    onAction, { item, _ -> com.sysabex.channels.ui.viewmodel.allchannels.ChannelUnfollowRequest(item) }, onImageClick)
