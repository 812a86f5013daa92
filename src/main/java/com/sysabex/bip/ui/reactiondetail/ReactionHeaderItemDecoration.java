/*
 * Adds a left inset to each child of a RecyclerView, giving the first child a wider gap than the
 * others. The base call runs first, so the other three sides keep the values it set.
 */
package com.sysabex.bip.ui.reactiondetail;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.biputil.ViewUtils;

@StabilityInferred(parameters = 1)
public final class ReactionHeaderItemDecoration extends RecyclerView.ItemDecoration {
    public static final int SPACING_FIRST = ViewUtils.dpToPx(20f);
    public static final int SPACING_OTHER = ViewUtils.dpToPx(15f);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        NullChecks.checkNotNullParameter(outRect, "outRect");
        NullChecks.checkNotNullParameter(view, "view");
        NullChecks.checkNotNullParameter(parent, "parent");
        NullChecks.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        // The layout position picks the gap: index 0 gets 20dp in pixels, and every other index
        // gets 15dp.
        outRect.left = parent.getChildLayoutPosition(view) == 0 ?
                SPACING_FIRST :
                SPACING_OTHER;
    }
}
