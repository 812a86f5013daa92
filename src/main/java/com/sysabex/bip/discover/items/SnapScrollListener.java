/*
 * Each time a snapping row stops, the helper's snapped position is updated. GravitySnapHelper adds
 * this listener when it attaches to a row.
 */
package com.sysabex.bip.discover.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Keeps the item a snapping row came to rest on (GravitySnapHelper.snappedPosition), once its scroll ends. */
public final class SnapScrollListener extends RecyclerView.OnScrollListener {
    private final GravitySnapHelper helper;

    public SnapScrollListener(GravitySnapHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.getLayoutManager() == null) {
            return;
        }
        // A null result keeps the earlier position. This happens when no item is visible, or when
        // the row rests at its end with snapToLastItem off.
        View snapped = helper.findSnapView(recyclerView.getLayoutManager());
        if (snapped != null) {
            helper.snappedPosition = recyclerView.getChildAdapterPosition(snapped);
        }
    }
}
