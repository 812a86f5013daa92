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

    /** The story page's views and clocks, which [CurrentProgressTransform] shows a story on. */
    lateinit var progressData: common.StoryPageBinding

    /**
     * Shows [story] as the story at [index] and runs its segment: first back to 0 ([ScrollToMediaCollector]), then
     * filled as [CurrentProgressTransform] shows it ([ProgressUpdateCollector]); at the end the page hears
     * [common.BrowseAction.StoryComplete].
     */
    protected suspend fun playStory(index: Int, story: common.Story) {
        ScrollToMediaCollector(this).emit(index)
        kotlinx.coroutines.flow.flow<Any?> { CurrentProgressTransform(this@StatusBrowseBaseFragment).transform(this, index to story) }
            .collect {
                @Suppress("UNCHECKED_CAST")
                ProgressUpdateCollector(this).emit(it as Pair<Int, Float>)
            }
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
