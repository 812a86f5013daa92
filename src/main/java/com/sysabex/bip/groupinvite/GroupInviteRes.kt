package com.sysabex.bip.groupinvite

import com.sysabex.bip.R

/** The group invite lists' layouts (the app's R ids under the names their code uses). */
object GroupInviteLayouts {
    @JvmField val item_group_invite_bottom_sheet = R.layout.item_group_invite_bottom_sheet
}

/** The view ids of the group invite lists' rows. */
object GroupInviteIds {
    @JvmField val iv_user_avatar = R.id.iv_user_avatar
    @JvmField val tv_user_name = R.id.tv_user_name
}

/** The theme colours of the group invite lists. */
object GroupInviteColors {
    @JvmField val themeChatPrimaryColor = R.attr.themeChatPrimaryColor
}
