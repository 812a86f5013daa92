package com.sysabex.bip.user_selected

import com.sysabex.bip.R

/** The layouts of the user-selection screen (the app's R ids under the names its code uses). */
object LayoutIds {
    @JvmField val activity_user_selection = R.layout.activity_user_selection
    @JvmField val item_user = R.layout.item_user
    @JvmField val item_selected_user = R.layout.item_selected_user
}

/** The view ids of the user-selection screen and its rows. */
object UserSelectedId {
    @JvmField val fragment_container = R.id.fragment_container
    @JvmField val checkbox = R.id.checkbox
    @JvmField val iv_circle_avatar = R.id.iv_circle_avatar
    @JvmField val ivSelect = R.id.ivSelect
    @JvmField val rl_blocked_layout = R.id.rl_blocked_layout
    @JvmField val tv_user_alias = R.id.tv_user_alias
    @JvmField val tv_user_status = R.id.tv_user_status
    @JvmField val guideline = R.id.guideline
    @JvmField val iv_remove = R.id.iv_remove
}

/** The theme attributes the user rows are painted with. */
object AttrIds {
    @JvmField val themeTextPrimaryColor = R.attr.themeTextPrimaryColor
    @JvmField val themeTextSecondaryColor = R.attr.themeTextSecondaryColor
    @JvmField val themeSelectableItemBackground = R.attr.themeSelectableItemBackground
    @JvmField val themeActionColor = R.attr.themeActionColor
    @JvmField val themeErrorColor = R.attr.themeErrorColor
}

/** The check box pictures of the user rows. */
object DrawableIds {
    @JvmField val ic_checkbox_rounded_tick_checked = R.drawable.ic_checkbox_rounded_tick_checked
    @JvmField val ic_checkbox_rounded_remove_checked = R.drawable.ic_checkbox_rounded_remove_checked
    @JvmField val ic_checkbox_rounded_gray_unchecked = R.drawable.ic_checkbox_rounded_gray_unchecked
}

/** The texts of the user-selection screen. */
object UserSelectedString {
    @JvmField val last_seen_and_online_status_share_with_title = R.string.last_seen_and_online_status_share_with_title
    @JvmField val last_seen_setting_exclude_title = R.string.last_seen_setting_exclude_title
    @JvmField val groupAddUserHeaderText = R.string.groupAddUserHeaderText
    @JvmField val online_and_last_seen_network_error = R.string.online_and_last_seen_network_error
    @JvmField val chatContextualMenuDelete = R.string.chatContextualMenuDelete
}

/** The toolbar subtitles of the user-selection screen (a count goes in). */
object UserSelectedSubtitles {
    @JvmField val last_seen_setting_share_with_subtitle = R.string.last_seen_setting_share_with_subtitle
}
