/*
 * Defines the entries of a group participant's option menu, each pairing a string resource for its
 * label with a drawable resource for its icon. The declaration order is the ordinal order, so code
 * that iterates over values() gets the entries in this order.
 */
package com.sysabex.bip.ui.dialogs.groupparticipant

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.sysabex.bip.R

enum class GroupParticipantItem(
        @StringRes val title: Int,
        @DrawableRes val drawable: Int
) {
    CONTACT(R.string.contact, R.drawable.ic_profile_contact_list),
    CHAT(R.string.im_chooser_app, R.drawable.ic_chat),
    VOICE_CALL(R.string.imChooserCall, 2131231556),
    VIDEO_CALL(R.string.type_app_video_call, R.drawable.ic_video_call_gray),
    ADD_TO_CONTACT(R.string.chatAddToContact, R.drawable.ic_add_blocked_contact),
    REMOVE_FROM_GROUP(R.string.removeFromGroup, R.drawable.ic_remove_from_group),
    MAKE_ADMIN(R.string.cmenu_admin_make_admin, R.drawable.ic_make_admin),
    REMOVE_FROM_INVITED(R.string.group_invite_dialog_revoke_invite, R.drawable.ic_revoke_invite)
}
