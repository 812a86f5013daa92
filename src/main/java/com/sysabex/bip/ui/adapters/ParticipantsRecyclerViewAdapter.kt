package com.sysabex.bip.ui.adapters

import com.sysabex.biputil.ViewUtils

/** The participant rows' layout values (the rows themselves are InfoParticipantsAdapter's). */
object ParticipantsRecyclerViewAdapter {
    /** Start inset of a row divider: past the avatar. */
    @JvmField
    val ITEM_DIVIDER_INSET: Int = ViewUtils.dpToPx(72f)
}
