package com.sysabex.bip.stories.browse

import android.view.WindowInsets
import androidx.fragment.app.Fragment

/** Base of the status browsing screens; its content keeps clear of the system bars. */
abstract class StatusBrowseBaseFragment : Fragment() {
    /** The page's root and its content; a downward drag fades both ([SlideAlphaCallback]) and can close the browser. */
    lateinit var vgRoot: android.view.View
    lateinit var contentGroup: android.view.View

    /** Joins the drag-down-to-close to the page's [root] and [content]. */
    protected fun swipeDismiss(root: android.view.View, content: android.view.View): common.SwipeDismissHelper {
        vgRoot = root
        contentGroup = content
        return common.SwipeDismissHelper(root, SlideAlphaCallback(this, requireActivity()))
    }

    companion object {
        @JvmStatic
        fun onApplyInsets(fragment: StatusBrowseBaseFragment, insets: WindowInsets): WindowInsets {
            fragment.view?.setPadding(0, insets.systemWindowInsetTop, 0, insets.systemWindowInsetBottom)
            return insets
        }
    }
}
