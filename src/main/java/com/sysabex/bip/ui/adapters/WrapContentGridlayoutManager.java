/*
 * Grid layout manager that logs and swallows failures instead of letting them propagate. It
 * catches any Exception raised while laying out children, and any IllegalArgumentException raised
 * while scrolling vertically, in which case it reports that no distance was scrolled.
 */
package com.sysabex.bip.ui.adapters;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.logger.AppLogger;

@StabilityInferred(parameters = 1)
public final class WrapContentGridlayoutManager extends GridLayoutManager {
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If the base layout throws, this pass does nothing more than write the log entry.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            AppLogger.logError("WrapContentGridlayoutManager", "onLayoutChildren", e);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (IllegalArgumentException e) {
            AppLogger.logError("WrapContentGridlayoutManager", "scrollVerticallyBy", e);
            // Returning 0 tells RecyclerView that no distance was consumed on this scroll step.
            return 0;
        }
    }

    /** The gallery's grid: four cells a row. */
    public WrapContentGridlayoutManager(android.content.Context context) {
        super(context, 4);
    }

    protected WrapContentGridlayoutManager() {
        super(null, 0);
    }
}
