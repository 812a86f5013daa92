/*
 * Indents each row of a RecyclerView from its left edge, the first item by 20 dp and every later
 * one by 15 dp, with the pixel values worked out once when the class loads.
 */
package com.sysabex.bip.groupinvite.detail;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.biputil.ViewUtils;

public final class GroupInviteHeaderItemDecoration extends RecyclerView.ItemDecoration {

    public final static int firstItemOffset = ViewUtils.dpToPx(20.0F);
    public final static int otherItemOffset = ViewUtils.dpToPx(15.0F);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // A view with no layout position (-1) also gets the 15 dp offset.
        outRect.left = parent.getChildLayoutPosition(view) == 0 ? firstItemOffset : otherItemOffset;
    }
}
