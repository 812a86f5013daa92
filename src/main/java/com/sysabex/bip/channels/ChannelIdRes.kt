/*
 * Copies the app's R ids, layouts, attributes, strings, plurals and drawables that the channel
 * screens use into @JvmField fields of Kotlin objects, which Java code reads as static fields.
 * Each value is copied from R when its object is first initialized, so these are ordinary static
 * fields rather than compile-time constants, and removing a resource from R stops this file from
 * compiling.
 */
package com.sysabex.bip.channels

import com.sysabex.bip.R

/** The view ids the channel lists' generated bindings look up (the app's R ids under the names the bindings use). */
object ChannelIdRes {
    /**
     * These are the ids of a search history row, and ItemSearchChannelHistoryBinding's fields use
     * the same names in camel case.
     */
    @JvmField val btn_search_channels_history_remove = R.id.btn_search_channels_history_remove
    @JvmField val iv_item_search_channels_history = R.id.iv_item_search_channels_history
    @JvmField val tv_info_search_channels_history = R.id.tv_info_search_channels_history
    @JvmField val tv_title_search_channels_history = R.id.tv_title_search_channels_history
    /**
     * These are the toolbar and search box ids of the channel list screens, and search_container
     * is also the id that FragmentNewChannelsBinding looks up for searchContainer.
     */
    @JvmField val btn_toolbar_back = R.id.btn_toolbar_back
    @JvmField val rv_all_channels = R.id.rv_all_channels
    @JvmField val search_container = R.id.search_container
    @JvmField val search_icon = R.id.search_icon
    @JvmField val search_text = R.id.search_text
    @JvmField val tv_toolbar_subtitle = R.id.tv_toolbar_subtitle
    @JvmField val tv_toolbar_title = R.id.tv_toolbar_title
    /**
     * These are the ids of an all-channels row, including its action button.
     */
    @JvmField val btn_action = R.id.btn_action
    @JvmField val iv_item_all_channels = R.id.iv_item_all_channels
    @JvmField val tv_info_all_channels = R.id.tv_info_all_channels
    @JvmField val tv_subtitle_all_channels = R.id.tv_subtitle_all_channels
    @JvmField val tv_title_all_channels = R.id.tv_title_all_channels
    /**
     * These are the four views of a reaction row, and they match the fields of the same names in
     * ItemChannelReactionContentBinding.
     */
    @JvmField val contentTextView = R.id.contentTextView
    @JvmField val emojiCardView = R.id.emojiCardView
    @JvmField val emojiTextView = R.id.emojiTextView
    @JvmField val infoTextView = R.id.infoTextView
    /**
     * These are the ids of a followed-channel card.
     */
    @JvmField val iv_item_followed_channel = R.id.iv_item_followed_channel
    @JvmField val tv_info_followed_channel = R.id.tv_info_followed_channel
    @JvmField val tv_subtitle_followed_channel = R.id.tv_subtitle_followed_channel
    @JvmField val tv_title_followed_channel = R.id.tv_title_followed_channel
    /**
     * These are the ids of the create-channel entry, followed by a channel name text.
     */
    @JvmField val iv_item_create_new_channel = R.id.iv_item_create_new_channel
    @JvmField val tv_item_create_new_channel = R.id.tv_item_create_new_channel
    @JvmField val tv_item_channel_name = R.id.tv_item_channel_name
}

/** The layouts the channel lists' generated bindings inflate. */
object ChannelLayoutIds {
    /**
     * These are layout ids, one for each row or content type, passed to an inflater.
     */
    @JvmField val item_search_channel_history = R.layout.item_search_channel_history
    @JvmField val item_all_channels = R.layout.item_all_channels
    @JvmField val item_channel_reaction_content = R.layout.item_channel_reaction_content
    @JvmField val item_followed_channel = R.layout.item_followed_channel
    @JvmField val item_create_new_channel = R.layout.item_create_new_channel
    @JvmField val item_my_channel = R.layout.item_my_channel
}

/** The theme attributes the channel reaction rows are painted with. */
object ChannelAttrRes {
    /**
     * These are attribute ids, not colours, so a caller must resolve each one against the current
     * theme to get its value.
     */
    @JvmField val themeContentSecondaryBackground = R.attr.themeContentSecondaryBackground
    @JvmField val themeContentPrimaryBackground = R.attr.themeContentPrimaryBackground
    @JvmField val themeTextPrimaryColor = R.attr.themeTextPrimaryColor
    @JvmField val themeChatTickDeliveredTint = R.attr.themeChatTickDeliveredTint
    @JvmField val themeChannelsItemBackground = R.attr.themeChannelsItemBackground
    @JvmField val themeChannelsItemTitle = R.attr.themeChannelsItemTitle
    @JvmField val themeChannelsItemDescription = R.attr.themeChannelsItemDescription
    @JvmField val themeChannelsColorBadgeText = R.attr.themeChannelsColorBadgeText
    @JvmField val themeChannelsColorBadgeBackground = R.attr.themeChannelsColorBadgeBackground
    @JvmField val themeChannelsColorFollowedBadgeBackground = R.attr.themeChannelsColorFollowedBadgeBackground
    @JvmField val themeActionColor = R.attr.themeActionColor
    @JvmField val themeChannelsColorCreateChannel = R.attr.themeChannelsColorCreateChannel
    @JvmField val themeChannelsColorIconPrimary = R.attr.themeChannelsColorIconPrimary
}

/** The texts of the channel reaction sheet. */
object ChannelStringRes {
    /**
     * These are string ids only, and the text is looked up through a Context, so it follows the
     * device language.
     */
    @JvmField val channel_reaction_you = R.string.channel_reaction_you
    @JvmField val channel_reaction_x_persons_and_you = R.string.channel_reaction_x_persons_and_you
    @JvmField val channel_reaction_x_persons = R.string.channel_reaction_x_persons
    @JvmField val channel_reaction_tap_to_remove = R.string.channel_reaction_tap_to_remove
    @JvmField val channel_following = R.string.channel_following
    @JvmField val channel_follow = R.string.channel_follow
}

/** The plurals of the channel lists. */
object ChannelPluralRes {
    /**
     * This is a plurals id, so the text must come from getQuantityString, with the follower count
     * choosing the form.
     */
    @JvmField val channel_followers_count = R.plurals.channel_followers_count
}

/** The pictures of the channel lists. */
object ChannelDrawableRes {
    @JvmField val ic_media_general_error = R.drawable.ic_media_general_error
}
