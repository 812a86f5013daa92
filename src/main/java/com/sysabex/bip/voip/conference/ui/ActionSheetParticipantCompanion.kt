package com.sysabex.bip.voip.conference.ui

import android.view.View

/** The participant list's join (0) and ignore (1) buttons: each calls its listener. */
class ActionSheetParticipantCompanion(
    private val holder: ParticipantListAdapter.HeaderButtonsViewHolder,
    private val which: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (which == 0) holder.joinClickListener.invoke() else holder.ignoreClickListener.invoke()
    }
}
