package com.sysabex.bip.stories.browse

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Returns the host Activity's ViewModelStore from a Fragment. Used as a factory lambda. */
class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // requireActivity throws IllegalStateException if the fragment is not attached at call
        // time.
        return fragment.requireActivity().viewModelStore
    }
}
