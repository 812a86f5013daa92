/*
 * Ignores the value it receives, finds the first segment styled Active, and resets that segment's
 * progress to zero.
 */
package com.sysabex.bip.stories.browse

import kotlinx.coroutines.flow.FlowCollector
import common.SegmentStyle

/** Resets progress to 0 for the currently active segment on every emission. */
class ScrollToMediaCollector(private val fragment: StatusBrowseBaseFragment) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val provider = fragment.segmentedProgressProvider
        val segments = provider.segmentHolder.getSegments()
        val activeIndex = segments.indexOfFirst { it.style is SegmentStyle.Active }
        // indexOfFirst returns -1 when no segment is active, and then nothing is reset.
        if (activeIndex >= 0) provider.setProgress(index = activeIndex, progress = 0f)
    }
}
