/*
 * Takes (index, progress) pairs and updates the matching segment of the segmented progress bar.
 */
package com.sysabex.bip.stories.browse

import kotlinx.coroutines.flow.FlowCollector
import common.BrowseAction

/** Collects (index, progress) and updates segmented progress bar + dispatches completion. */
class ProgressUpdateCollector(private val fragment: StatusBrowseBaseFragment) : FlowCollector<Pair<Int, Float>> {

    override suspend fun emit(value: Pair<Int, Float>) {
        val (index, progress) = value
        // The equality is exact, so only 1f dispatches StoryComplete. The dispatch happens before
        // the bar is set to full.
        if (progress == 1f) fragment.dispatchAction(BrowseAction.StoryComplete)
        fragment.segmentedProgressProvider.setProgress(index, progress)
    }
}
