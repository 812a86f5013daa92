/*
 * Returns the host activity's ViewModelStore, so ViewModels obtained through it are shared with
 * the activity rather than scoped to the fragment.
 */
package com.sysabex.bip.group.poll.ui.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
