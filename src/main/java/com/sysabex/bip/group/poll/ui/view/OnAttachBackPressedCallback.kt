/*
 * Stays enabled from construction and turns every back press into a BackPressed action dispatched
 * through the fragment.
 */
package com.sysabex.bip.group.poll.ui.view

import androidx.activity.OnBackPressedCallback
import com.sysabex.bip.group.poll.ui.viewmodel.create.BackPressed

class OnAttachBackPressedCallback(
    private val fragment: CreateGroupPollFragment,
) : OnBackPressedCallback(enabled = true) {

    override fun handleOnBackPressed() {
        fragment.dispatchAction(BackPressed)
    }
}
