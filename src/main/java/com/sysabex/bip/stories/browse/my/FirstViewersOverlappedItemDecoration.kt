/*
 * Gives each first-viewer item except the last a left offset, read once from a dimension resource.
 */
package com.sysabex.bip.stories.browse.my

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R

class FirstViewersOverlappedItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Read once at construction; toInt drops any fraction of the pixel dimension.
     */
    private val overlapMargin: Int =
        (context.resources.getDimension(R.dimen.story_first_viewers_overlap_margin)).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        // Every item except the last one gets the overlap offset
        if (adapter != null && itemPosition != adapter.itemCount - 1) {
            // Example: with 3 items, positions 0 and 1 get this left offset and position 2 keeps
            // 0. A null adapter leaves every offset at 0.
            outRect.left = overlapMargin
        }
    }
}
