package com.sysabex.bip.stories.browse

import android.view.WindowInsets
import androidx.fragment.app.Fragment

/** Base of the status browse screens, which draw under the status bar. */
abstract class StatusBrowseBaseFragment : Fragment() {
    companion object {
        /** Keeps the fragment's content below the status bar: its view takes the top inset as padding. */
        @JvmStatic
        fun onApplyInsets(fragment: StatusBrowseBaseFragment, insets: WindowInsets): WindowInsets {
            fragment.view?.let { it.setPadding(it.paddingLeft, insets.systemWindowInsetTop, it.paddingRight, it.paddingBottom) }
            return insets
        }
    }
}
