/*
 * Builds a new CreatePollViewModelFactory on each call, passing the owner fragment and the host
 * fragment's arguments as saved-state defaults.
 */
package com.sysabex.bip.group.poll.ui.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AssistedFactoryProvider(
    private val fragment: Fragment,
    private val host: CreateGroupPollFragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // requireArguments throws if the host was given no arguments bundle.
        return CreatePollViewModelFactory(fragment, host.requireArguments(), host)
    }
}
