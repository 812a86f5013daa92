/*
 * Gives each frame cell of the trim bar's strip a one-pixel gap on its right and leaves the last
 * cell flush.
 */
package com.sysabex.bip.mediaedit.view.trim;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** One px between the trim bar's frames, none after the last. */
final class SpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With five frames, cells 0 to 3 get 1 px on the right and cell 4 gets 0; with no adapter
        // set, every cell gets 0.
        outRect.set(0, 0, adapter != null && position < adapter.getItemCount() - 1 ? 1 : 0, 0);
    }
}
