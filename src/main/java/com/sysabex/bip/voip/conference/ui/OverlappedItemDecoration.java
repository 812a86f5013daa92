/*
 * Item decoration that pulls each row after the first 60 pixels into its neighbour by giving it a
 * negative right offset, which makes the items overlap.
 */
package com.sysabex.bip.voip.conference.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

@StabilityInferred(parameters = 1)
public final class OverlappedItemDecoration extends RecyclerView.ItemDecoration {
    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        NullChecks.checkNotNullParameter(outRect, "outRect");
        NullChecks.checkNotNullParameter(view, "view");
        NullChecks.checkNotNullParameter(parent, "parent");
        NullChecks.checkNotNullParameter(state, "state");
        // Position 0 keeps zero offsets. A view with no adapter position, where
        // getChildAdapterPosition returns NO_POSITION (-1), still gets the overlap.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.set(0, 0, -60, 0);
        }
    }
}
