/*
 * Adds gaps around RecyclerView items by filling the outRect that getItemOffsets receives, picking
 * the rule by layout manager. Grid and staggered-grid layouts go through applyOffsets, which turns
 * a position into a column and row and splits the spacing between neighbours. Linear layouts get a
 * start gap per item, computed inline. includeEdge decides whether outer borders also get spacing,
 * and the reverse flag swaps the start and end sides.
 */
package com.sysabex.channels.ui.adapter.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class AdaptiveSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Set only in the constructor, to false, so edge is always 0 below and outer borders get no
     * gap.
     */
    public final boolean includeEdge;
    /**
     * Gap in pixels between neighbouring items.
     */
    public final int spacing;

    public AdaptiveSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
        this.includeEdge = false;
    }

    public final void applyOffsets(Rect rect, int position, int itemCount, int orientation, int spanCount, boolean reverse) {
        int top = 0;
        boolean isLastItem = position == itemCount - 1;
        int edge = this.includeEdge ? this.spacing : 0;
        int right = isLastItem ? edge : this.spacing;
        // Ceiling division: 7 items in 3 spans give 7 % 3 = 1, so 7 / 3 + 1 = 3 lines.
        int lineCount = itemCount % spanCount == 0 ? itemCount / spanCount : (itemCount / spanCount) + 1;
        // column and row in screen coordinates, whatever the scroll direction
        int column = orientation == 0 ? position / spanCount : position % spanCount;
        int row = orientation == 0 ? position % spanCount : position / spanCount;
        boolean isFirstRow = row == 0;
        // Orientation 0 is horizontal, where columns run along the scroll axis and their count is
        // lineCount; in a vertical grid the count is spanCount.
        boolean isLastColumn = orientation == 0 ? column == lineCount - 1 : column == spanCount - 1;
        boolean isLastRow = orientation == 0 ? row == spanCount - 1 : row == lineCount - 1;
        boolean isFirstColumn = column == 0;
        int left = isFirstColumn ? edge : 0;
        if (isLastColumn) {
            right = edge;
        }
        if (isFirstRow) {
            top = edge;
        }
        int bottom = isLastRow ? edge : this.spacing;
        if (orientation == 0) {
            int rowSpacing = this.spacing;
            rect.left = reverse ? right : left;
            // In a horizontal grid the cross-axis gap is split by row: with spacing 12 and 3
            // spans, row 0 gets top 0 and bottom 8, row 1 gets 4 and 4, and row 2 gets 8 and 0.
            // Each item loses 8 in all, and adjacent items end up 12 apart.
            rect.top = ((this.includeEdge ? (spanCount - row) * rowSpacing : row * rowSpacing) / spanCount);
            rect.right = !reverse ? right : left;
            rect.bottom = this.includeEdge ? (rowSpacing * (row + 1)) / spanCount : (rowSpacing * (spanCount - (row + 1))) / spanCount;
            return;
        }
        // Any orientation other than 0 or 1 leaves rect unchanged.
        if (orientation != 1) {
            return;
        }
        int columnSpacing = this.spacing;
        // Same split across columns in a vertical grid: each column gives up about
        // spacing*(spanCount-1)/spanCount in total, so the cells keep equal widths.
        rect.left = ((this.includeEdge ? (spanCount - column) * columnSpacing : column * columnSpacing) / spanCount);
        // The main-axis gap sits below every item except those in the last row; reverse moves it
        // to the top.
        rect.top = reverse ? bottom : top;
        rect.right = this.includeEdge ? (columnSpacing * (column + 1)) / spanCount : (columnSpacing * (spanCount - (column + 1))) / spanCount;
        rect.bottom = !reverse ? bottom : top;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        NullChecks.checkNotNullParameter(rect, "outRect");
        NullChecks.checkNotNullParameter(view, "view");
        NullChecks.checkNotNullParameter(recyclerView, "parent");
        NullChecks.checkNotNullParameter(state, "state");
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first, or grids
        // would take the linear branch.
        if (layoutManager instanceof GridLayoutManager) {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            int itemCount = state.getItemCount();
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            applyOffsets(rect, childAdapterPosition, itemCount, gridLayoutManager.getOrientation(), gridLayoutManager.getSpanCount(), gridLayoutManager.getReverseLayout());
            return;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int orientation = linearLayoutManager.getOrientation();
            // Only reverseLayout flips which side gets the start gap, since stackFromEnd keeps the item order.
            boolean reverse = linearLayoutManager.getReverseLayout();
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            boolean isLastItem = childAdapterPosition == state.getItemCount() - 1;
            boolean isFirstItem = childAdapterPosition == 0;
            int edge = this.includeEdge ? this.spacing : 0;
            // Each item except the first gets the full spacing on its start side only, so
            // neighbours end up spacing apart without the gap doubling; the cross axis gets edge
            // on both sides.
            int start = isFirstItem ? edge : this.spacing;
            int end = isLastItem ? edge : 0;
            if (orientation == 0) {
                // Horizontal list: start and end map to left and right, swapped when reverse is
                // set.
                rect.set(reverse ? end : start, edge, !reverse ? end : start, edge);
                return;
            }
            if (orientation != 1) {
                return;
            }
            rect.set(edge, reverse ? end : start, edge, !reverse ? end : start);
            return;
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            int itemCount = state.getItemCount();
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int spanCount = staggeredGridLayoutManager.getSpanCount();
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // Snaps the position to the span the item really occupies: adapter position 7 with
            // spanCount 3 and spanIndex 0 gives 7 - 1 + 0 = 6, so it is treated as column 0. A
            // negative span index means no span has been assigned yet, and the adapter position is
            // kept.
            int position = spanIndex >= 0 ? childAdapterPosition - (childAdapterPosition % spanCount) + spanIndex : childAdapterPosition;
            applyOffsets(rect, position, itemCount, staggeredGridLayoutManager.getOrientation(), spanCount, staggeredGridLayoutManager.getReverseLayout());
        }
    }
}
