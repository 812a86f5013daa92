/*
 * Gives every item in a row equal left and right spacing. When the whole row is narrower than the
 * list, it widens the first item's left offset so the row sits centered. itemWidth and spacing
 * must be set before layout, because both feed the width calculation.
 */
package com.sysabex.bip.voip.callhistory;

import android.graphics.Rect;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

@StabilityInferred(parameters = 0)
public final class CenterItemDecoration extends RecyclerView.ItemDecoration {
    public int itemWidth;
    public int spacing;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        NullChecks.checkNotNullParameter(outRect, "outRect");
        NullChecks.checkNotNullParameter(view, "view");
        NullChecks.checkNotNullParameter(parent, "parent");
        NullChecks.checkNotNullParameter(state, "state");
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        // position is null only when no holder is found. getAdapterPosition can also return -1,
        // which simply fails the zero test below.
        Integer position = viewHolder != null ? viewHolder.getAdapterPosition() : null;
        int totalItemCount = state.getItemCount();
        outRect.left = this.spacing;
        outRect.right = this.spacing;
        // The first item gets extra left padding so that the whole row is centered
        if (position != null && position == 0) {
            // Counts the item widths plus 2*spacing for each gap between items. For example, 3
            // items of width 100 with spacing 10 give 300 + 10*2*2 = 340.
            int totalContentWidth = totalItemCount * this.itemWidth + this.spacing * 2 * (totalItemCount - 1);
            int recyclerWidth = parent.getMeasuredWidth();
            int sidePadding = (recyclerWidth - totalContentWidth) / 2;
            // Continuing the example with a 500 px list: (500-340)/2 = 80 is greater than 10, so
            // the first item's left offset becomes 80. If the row fills or overflows the list, the
            // padding is small or negative and normal spacing is kept.
            if (sidePadding > this.spacing) {
                outRect.left = sidePadding;
            }
        }
    }
}
