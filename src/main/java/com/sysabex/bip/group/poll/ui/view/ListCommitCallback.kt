package com.sysabex.bip.group.poll.ui.view

import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.ui.settings.onlinestatus.userlist.UserSelectionActivityOld
import com.sysabex.bip.ui.settings.onlinestatus.userlist.UserSelectionState

/**
 * Runs once a picker's list has taken a new state: the list's decorations (its first letters, which follow the rows'
 * sections) are drawn anew. The state and the number the picker passes (20) are kept; nothing in the tree says more.
 */
class ListCommitCallback(
    private val activity: UserSelectionActivityOld,
    val state: UserSelectionState,
    val count: Int,
) : Runnable {
    override fun run() {
        activity.findViewById<RecyclerView>(com.sysabex.bip.R.id.rvUserList)?.invalidateItemDecorations()
    }
}
