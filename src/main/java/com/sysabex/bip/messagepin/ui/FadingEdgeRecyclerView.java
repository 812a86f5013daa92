/*
 * Draws the top and bottom fading edges of a RecyclerView at full strength wherever the list is
 * scrolled. When clipToPadding is off, it pushes the fade area outward over the padding, so the
 * fade sits at the view's outer border rather than inside the padding.
 */
package com.sysabex.bip.messagepin.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class FadingEdgeRecyclerView extends RecyclerView {
    public FadingEdgeRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        NullChecks.checkNotNullParameter(context, "context");
    }

    /**
     * The positive offset widens the fade region downward by the bottom padding, and the top
     * offset below is negated to widen it upward. Both are zero while padding clips, so the fade
     * stays inside the padding.
     */
    @Override // android.view.View
    public int getBottomPaddingOffset() {
        return getClipToPadding() ? 0 : getPaddingBottom();
    }

    @Override // android.view.View
    public int getTopPaddingOffset() {
        if (getClipToPadding()) {
            return 0;
        }
        return -getPaddingTop();
    }

    @Override // android.view.View
    public final boolean isPaddingOffsetRequired() {
        return !getClipToPadding();
    }

    public FadingEdgeRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        NullChecks.checkNotNullParameter(context, "context");
    }

    @Override // android.view.View
    public float getBottomFadingEdgeStrength() {
        return 1.0f;
    }

    @Override // android.view.View
    public float getTopFadingEdgeStrength() {
        return 1.0f;
    }
}
