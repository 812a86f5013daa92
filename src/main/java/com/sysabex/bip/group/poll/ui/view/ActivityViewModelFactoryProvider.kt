/*
 * Returns the host activity's default ViewModel factory, read on each call rather than captured at
 * construction.
 */
package com.sysabex.bip.group.poll.ui.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
