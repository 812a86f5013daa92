/*
 * Item decoration that leaves a fixed gap of 8 dp, converted to pixels once when the class is
 * loaded, on the right and below every item.
 */
package com.sysabex.bip.ui.channel.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.biputil.ViewUtils;

@StabilityInferred(parameters = 1)
public final class FollowedEqualSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static final int spacing;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only right and bottom are set, so between two neighbouring items there is a single gap
        // from the first one.
        outRect.right = spacing;
        outRect.bottom = spacing;
    }

    static {
        spacing = ViewUtils.dpToPx(8.0F);
    }
}
