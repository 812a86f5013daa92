/*
 * Reports each drag step of a RecyclerView item to a ReorderListener through moveItem as it
 * happens, then sends one commitMove with the drag's first source position and last target
 * position when the view is released. The two position fields are shared by onMove and clearView:
 * onMove records the source only once per gesture, and clearView resets both afterward. Long-press
 * dragging and view swiping are both turned off, so drags have to be started explicitly through
 * ItemTouchHelper.
 */
package com.sysabex.bip.ui.adapters.swipereorder;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import common.ReorderListener;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ReorderListener listener;
    /**
     * Both positions hold NO_POSITION between gestures, which is how onMove tells the first move
     * of a drag from later ones.
     */
    private int fromPosition = RecyclerView.NO_POSITION;
    private int toPosition = RecyclerView.NO_POSITION;
    // 1 drags items up and down; any other value swaps drag and swipe directions
    public int dragMode = 1;

    public SimpleItemTouchHelperCallback(ReorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        // With dragMode 1, drags run up and down and swipes run sideways; any other value trades
        // the two sets, so dragMode 0 gives sideways drags.
        if (dragMode != 1) {
            int tmp = dragFlags;
            dragFlags = swipeFlags;
            swipeFlags = tmp;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPos = source.getAdapterPosition();
        int toPos = target.getAdapterPosition();
        // Keeping only the first source means dragging from 2 to 3 and then from 3 to 4 commits a
        // single move from 2 to 4.
        if (fromPosition == RecyclerView.NO_POSITION) {
            fromPosition = fromPos;
        }
        toPosition = toPos;
        listener.moveItem(fromPos, toPos);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        viewHolder.getAdapterPosition();
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // A release with no move at all, or a drag that ends where it started, sends no commit.
        if (fromPosition != RecyclerView.NO_POSITION && toPosition != RecyclerView.NO_POSITION && fromPosition != toPosition) {
            listener.commitMove(fromPosition, toPosition);
        }
        fromPosition = toPosition = RecyclerView.NO_POSITION;
    }
}
