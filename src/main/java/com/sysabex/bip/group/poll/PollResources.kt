package com.sysabex.bip.group.poll

import com.sysabex.bip.R

/** The group poll screens' resources under the names the poll files use (the app's R values). */
object PollIds {
    @JvmField val selectionRecyclerview = R.id.selection_recyclerview
    @JvmField val dateTextView = R.id.dateTextView
    @JvmField val dateDetailTextView = R.id.dateDetailTextView
    @JvmField val selectedImageView = R.id.selectedImageView
    @JvmField val dateContainer = R.id.dateContainer
}

object PollLayouts {
    @JvmField val fragment_group_poll_expire_date = R.layout.fragment_group_poll_expire_date
    @JvmField val item_expire_date = R.layout.item_expire_date
    @JvmField val item_expire_custom_date = R.layout.item_expire_custom_date
}

object PollColors {
    @JvmField val staticColorTransparent = R.attr.staticColorTransparent
    @JvmField val themeDividerColor = R.attr.themeDividerColor
    @JvmField val themeActionColor = R.attr.themeActionColor
    @JvmField val themeColor500 = R.attr.themeColor500
    @JvmField val themeColor400 = R.attr.themeColor400
}

object PollStrings {
    @JvmField val poll_min_time = R.string.poll_min_time
    @JvmField val poll_expire_display = R.string.poll_expire_display
}

object PollStyles {
    @JvmField val BottomSheetDialogTheme = R.style.BottomSheetDialogTheme
}
