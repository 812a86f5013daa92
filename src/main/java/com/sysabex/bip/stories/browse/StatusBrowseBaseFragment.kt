package com.sysabex.bip.stories.browse

import android.view.WindowInsets
import androidx.fragment.app.Fragment

/** Base of the status browsing screens; its content keeps clear of the system bars. */
abstract class StatusBrowseBaseFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onApplyInsets(fragment: StatusBrowseBaseFragment, insets: WindowInsets): WindowInsets {
            fragment.view?.setPadding(0, insets.systemWindowInsetTop, 0, insets.systemWindowInsetBottom)
            return insets
        }
    }
}
