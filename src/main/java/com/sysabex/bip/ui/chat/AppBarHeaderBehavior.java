/*
 * Moves and resizes an AppBarHeaderView as an AppBarLayout above it scrolls. It reacts only to
 * AppBarLayout dependencies, loads its margin and text-size dimensions lazily on the first change,
 * and then derives a progress value from the bar's Y offset over its total scroll range. That
 * progress sets the header's Y and, once the bar is past half its range, its left margin and text
 * size. The collapsed flag limits visibility changes to the moments the bar becomes fully
 * collapsed or leaves that state.
 */
package com.sysabex.bip.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.customviews.AppBarHeaderView;
import com.sysabex.biputil.ViewUtils;

public class AppBarHeaderBehavior extends CoordinatorLayout.Behavior {
    public int endMarginLeft;
    public int endMarginRight;
    public int startMarginLeft;
    public int startMarginBottom;
    public float endTextSize;
    public float startTextSize;
    public boolean collapsed;
    public final Context context;

    public AppBarHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Zero marks a dimension as not yet loaded; onDependentViewChanged reads each one while
        // its field is still 0, so a resource that is 0 px is read again on every pass.
        this.startMarginBottom = 0;
        this.endMarginRight = 0;
        this.startMarginLeft = 0;
        this.endMarginLeft = 0;
        this.endTextSize = 0.0F;
        this.startTextSize = 0.0F;
        this.context = context;
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only AppBarLayout siblings cause onDependentViewChanged to run.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View view, View dependency) {
        // The cast requires that this behavior is attached only to an AppBarHeaderView; any other
        // view throws ClassCastException here.
        AppBarHeaderView child = (AppBarHeaderView) view;
        if (this.startMarginLeft == 0) {
            this.startMarginLeft = this.context.getResources()
                    .getDimensionPixelOffset(R.dimen.header_view_start_margin_left);
        }

        if (this.endMarginLeft == 0) {
            this.endMarginLeft = this.context.getResources()
                    .getDimensionPixelOffset(R.dimen.header_view_end_margin_left);
        }

        if (this.startMarginBottom == 0) {
            this.startMarginBottom = this.context.getResources()
                    .getDimensionPixelOffset(R.dimen.header_view_start_margin_bottom);
        }

        if (this.endMarginRight == 0) {
            this.endMarginRight = this.context.getResources()
                    .getDimensionPixelOffset(R.dimen.header_view_end_margin_right);
        }

        // Both text sizes are loaded on the first pass, keyed on the start size.
        if (this.startTextSize == 0.0F) {
            this.endTextSize = (float) this.context.getResources()
                    .getDimensionPixelSize(R.dimen.header_view_end_text_size);
        }

        if (this.startTextSize == 0.0F) {
            this.startTextSize = (float) this.context.getResources()
                    .getDimensionPixelSize(R.dimen.header_view_start_text_size);
        }

        int totalHeight = ((AppBarLayout) dependency).getTotalScrollRange();
        // 0 when expanded and 1 after a full scroll; for Y = -150 and a range of 300 it is 0.5.
        // With a range of 0 the float division gives NaN or infinity rather than throwing.
        float progress = Math.abs(dependency.getY()) / (float) totalHeight;
        // Starts at the bar's bottom edge minus the header height, rises by half of (screen height
        // minus header height) scaled by progress, and fades the bottom margin out; at progress 0
        // that is barBottom - headerHeight - startMarginBottom.
        float yOffset = dependency.getY() + (float) dependency.getHeight() - (float) child.getHeight()
                - (float) (ViewUtils.getScreenHeight(this.context) - child.getHeight()) * progress / 2.0F
                - (float) this.startMarginBottom * (1.0F - progress);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Text and margin change only in the second half of the scroll, using integer halves of
        // the range. For a range of 300 and Y = -225, textProgress = (225 - 150) / 150 = 0.5. The
        // left margin becomes startMarginLeft plus half of endMarginLeft, and the text size ends
        // up halfway between its start and end values.
        if (Math.abs(dependency.getY()) >= (float) (totalHeight / 2)) {
            float textProgress = (Math.abs(dependency.getY()) - (float) (totalHeight / 2))
                    / Math.abs((float) (totalHeight / 2));
            params.leftMargin = this.startMarginLeft + (int) ((float) this.endMarginLeft * textProgress);
            child.setTextSize(this.startTextSize + textProgress * (this.endTextSize - this.startTextSize));
        } else {
            params.leftMargin = this.startMarginLeft;
            child.setTextSize(this.startTextSize);
        }

        params.rightMargin = this.endMarginRight;
        child.setLayoutParams(params);
        child.setY(yOffset);
        // The flag makes visibility change only on the transitions: the header is hidden when
        // progress reaches exactly 1.0 and shown once it drops below 1.0.
        if (this.collapsed && progress < 1.0F) {
            ViewUtils.setVisible(true, new View[]{child});
            this.collapsed = false;
        } else if (!this.collapsed && progress == 1.0F) {
            ViewUtils.setVisible(false, new View[]{child});
            this.collapsed = true;
        }

        // Returning true tells the CoordinatorLayout that the child's size or position changed.
        return true;
    }
}
