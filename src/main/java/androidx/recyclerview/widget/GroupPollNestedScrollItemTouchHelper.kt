package androidx.recyclerview.widget

import android.graphics.Rect
import androidx.core.widget.NestedScrollView

// When selecting a dragged item, the scroll position is evaluated based on the
// position on the screen. However, in NestedScrollView, the position is updated
// according to scrollY, so the scroll offset must be reflected.
class GroupPollNestedScrollItemTouchHelper(
    callback: Callback,
    private val nestedScrollView: NestedScrollView
): ItemTouchHelper(callback){
    companion object {
        /**
         * Caps the elapsed time handed to interpolateOutOfBoundsScroll, so scroll speed stops
         * ramping up after 1200 ms of continuous drag scrolling.
         */
        private const val MAX_SCROLL_DURATION_FOR_SCROLL_SPEED = 1200L
    }

    private var dragScrollStartTimeInMs = 0L
    private var selectedStartScrollY = 0f
    private var selectedStartY = 0f
    private var tmpRect: Rect? = null

    override fun select(selected: RecyclerView.ViewHolder?, actionstate: Int) {
        super.select(selected, actionstate)
        if (selected != null) {
            // Start top and scrollY are captured together so later frames can subtract the scroll
            // that happened since selection.
            this.selectedStartY = selected.itemView.top.toFloat()
            this.selectedStartScrollY = nestedScrollView.scrollY.toFloat()
        }
    }

    /**
     * To change the RecyclerView scroll event to NestedScrollView, delegate the scroll event.
     * @return true if the NestedScrollView is scrolled, false otherwise.
     */
    override fun scrollIfNecessary(): Boolean {
        if (mSelected == null) {
            // Long.MIN_VALUE marks that no drag scroll is in progress; the next scroll then counts
            // from zero duration.
            dragScrollStartTimeInMs = Long.MIN_VALUE
            return false
        }
        val now = System.currentTimeMillis()
        val scrollDuration = if (dragScrollStartTimeInMs == Long.MIN_VALUE) 0L else now - dragScrollStartTimeInMs
        val lm = mRecyclerView.layoutManager ?: return false
        // One Rect is reused across frames instead of being allocated on every call.
        if (tmpRect == null) {
            tmpRect = Rect()
        }
        val rect = tmpRect ?: return false
        val nestedScrollY = nestedScrollView.scrollY
        var scrollY = 0
        lm.calculateItemDecorationsForChild(mSelected!!.itemView, rect)
        if (lm.canScrollVertically()) {
            // Positions are shifted by the current scroll offset of the NestedScrollView.
            val currentY = (selectedStartY + mDy - nestedScrollY).toInt()
            val currentTopY = (mDy + selectedStartScrollY - nestedScrollY).toInt()
            val topDiff = currentY - rect.top - mRecyclerView.paddingTop - mSelected!!.itemView.height - nestedScrollView.paddingTop
            if (currentTopY < 0 && topDiff < 0) {
                scrollY = topDiff
            } else if (currentTopY > 0) {
                val bottomDiff = currentY + rect.bottom - mRecyclerView.paddingBottom - mSelected!!.itemView.height - nestedScrollView.paddingBottom
                if (bottomDiff > 0) {
                    scrollY = bottomDiff
                }
            }
        }
        if (scrollY != 0) {
            // The interpolation can round a small overshoot to 0, so the result is checked again
            // below.
            scrollY = mCallback.interpolateOutOfBoundsScroll(
                mRecyclerView, mSelected!!.itemView.height, scrollY,
                nestedScrollView.height, minOf(scrollDuration, MAX_SCROLL_DURATION_FOR_SCROLL_SPEED))
        }
        if (scrollY != 0) {
            if (dragScrollStartTimeInMs == Long.MIN_VALUE) {
                // Set only on the first frame that scrolls, so the duration keeps growing while
                // scrolling continues.
                dragScrollStartTimeInMs = now
            }
            val top = mRecyclerView.top
            // Only scroll while the RecyclerView is not yet fully scrolled into view in that direction.
            val canScrollUp = scrollY < 0 && nestedScrollY > top
            val canScrollDown = scrollY > 0 &&
                mRecyclerView.height + nestedScrollY - top - mSelected!!.itemView.height < mRecyclerView.bottom
            if (canScrollUp || canScrollDown) {
                nestedScrollView.scrollBy(0, scrollY)
                return true
            }
        }
        // Reached whenever no scroll happened, which resets the speed ramp for the next drag
        // scroll.
        dragScrollStartTimeInMs = Long.MIN_VALUE
        return false
    }
}
