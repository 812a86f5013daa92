/*
 * Turns each value received from the multiple-vote switch into a MultipleVoteToggleEvent and
 * dispatches it through the fragment.
 */
package com.sysabex.bip.group.poll.ui.view

import com.sysabex.bip.group.poll.ui.viewmodel.create.MultipleVoteToggleEvent

internal class MultipleVoteToggleCollector(private val fragment: CreateGroupPollFragment) {
    suspend fun onToggle(enabled: Boolean) {
        val fragment = fragment
        fragment.dispatchAction(MultipleVoteToggleEvent(enabled))
    }
}
