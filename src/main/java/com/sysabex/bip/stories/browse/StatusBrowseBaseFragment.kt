package com.sysabex.bip.stories.browse

import android.view.WindowInsets
import androidx.fragment.app.Fragment

/** Base of the status browsing screens; its content keeps clear of the system bars. */
abstract class StatusBrowseBaseFragment : Fragment() {
    /** The page's root and its content; a downward drag fades both ([SlideAlphaCallback]) and can close the browser. */
    lateinit var vgRoot: android.view.View
    lateinit var contentGroup: android.view.View

    /** The page's progress bar, a segment per story. */
    lateinit var segmentedProgressProvider: common.SegmentedProgressProvider

    /** What the page does when a story reports back (the browse action). */
    open fun dispatchAction(action: common.BrowseAction) {}

    /**
     * Runs the story at [index] for [durationMs]: its segment fills ([ProgressUpdateCollector]), first starting again
     * from 0 ([ScrollToMediaCollector]); at the end the page hears [common.BrowseAction.StoryComplete].
     */
    protected suspend fun playStory(index: Int, durationMs: Long) {
        ScrollToMediaCollector(this).emit(index)
        common.storyProgressTicks(durationMs).collect { ProgressUpdateCollector(this).emit(index to it) }
    }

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
