package common

import android.widget.LinearLayout
import android.widget.ProgressBar

/** Where a story page's progress segment stands: not reached yet, running, or done. */
sealed class SegmentStyle {
    object Inactive : SegmentStyle()
    object Active : SegmentStyle()
    object Complete : SegmentStyle()
}

class Segment(var style: SegmentStyle = SegmentStyle.Inactive, var progress: Float = 0f)

class SegmentHolder(count: Int) {
    private val segments = List(count) { Segment() }

    fun getSegments(): List<Segment> = segments
}

/**
 * A story page's segmented progress bar: one horizontal bar per story in [container]. Setting the progress of a segment
 * makes it the running one; the segments before it are full and done, those after it empty.
 */
class SegmentedProgressProvider(private val container: LinearLayout, count: Int) {
    val segmentHolder = SegmentHolder(count)

    init {
        repeat(count) {
            container.addView(
                ProgressBar(container.context, null, android.R.attr.progressBarStyleHorizontal).apply { max = MAX },
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f),
            )
        }
    }

    fun setProgress(index: Int, progress: Float) {
        segmentHolder.getSegments().forEachIndexed { i, segment ->
            segment.style = when {
                i < index -> SegmentStyle.Complete
                i == index -> SegmentStyle.Active
                else -> SegmentStyle.Inactive
            }
            segment.progress = when {
                i < index -> 1f
                i == index -> progress.coerceIn(0f, 1f)
                else -> 0f
            }
            (container.getChildAt(i) as ProgressBar).progress = (segment.progress * MAX).toInt()
        }
    }

    private companion object {
        const val MAX = 1000
    }
}

/** What a story page tells its browser. */
sealed class BrowseAction {
    /** The running story was shown to its end. */
    object StoryComplete : BrowseAction()
}
