/*
 * A linear list layout that animates scrolling to a row: each smoothScrollToPosition call builds a
 * fresh LinearSmoothScroller from the list's context, aims it at the requested position and starts
 * it.
 */
package com.sysabex.bip.ui.saac;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/** A list layout whose scrolling to a row is animated. */
public class LayoutManagerSmoothScroll extends LinearLayoutManager {

    public LayoutManagerSmoothScroll(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The state argument goes unused; only the target position steers the scroll.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
