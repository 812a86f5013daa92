/*
 * Styles and reorders rows of the customization list during vertical drags driven by
 * ItemTouchHelper. onMove asks the adapter whether a move is allowed and, when it is, notifies the
 * move and sets the moved flag. onSelectedChanged lifts the dragged row and, once the helper goes
 * idle after a move, refreshes every row from the unselected separator to the end. clearView
 * restores the row's look and tells the host activity that dragging ended, so the activity can
 * update its state and redraw item decorations.
 */
package com.sysabex.bip.ui.customize;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;

@StabilityInferred(parameters = 0)
public final class CustomizationDragCallback extends ItemTouchHelper.Callback {

    /**
     * Adapter whose moveItemIfAllowed decides which moves are legal, and whose rows are refreshed
     * after a drag.
     */
    public final CustomizationRecyclerViewAdapter adapter;
    /**
     * Declared as ActivityHolder, but clearView casts it to CustomizationActivityHolder, so it
     * must hold that type; the constructor only accepts that type.
     */
    public final ActivityHolder host;
    /**
     * Set by onMove on an accepted move and cleared at the next idle state, so the range refresh
     * runs once per drag that moved something.
     */
    public boolean moved;

    public CustomizationDragCallback(CustomizationRecyclerViewAdapter adapter, CustomizationActivityHolder host) {
        this.adapter = adapter;
        this.host = host;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press dragging off, a drag begins only when startDrag is called on the helper.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder vh, int actionState) {
        super.onSelectedChanged(vh, actionState);
        switch (actionState) {
            case ItemTouchHelper.ACTION_STATE_DRAG: {
                CustomizationRecyclerViewAdapter.ViewHolder rvvh = vh instanceof CustomizationRecyclerViewAdapter.ViewHolder ? (CustomizationRecyclerViewAdapter.ViewHolder) vh : null;
                if (rvvh != null) {
                    // Raised elevation and 0.8 alpha mark the held row; clearView resets them to 0
                    // and 1.
                    ViewCompat.setElevation(rvvh.itemView, 8);
                    rvvh.itemView.setAlpha(0.8f);
                }
            }
            break;
            case ItemTouchHelper.ACTION_STATE_IDLE:
                if (moved) {
                    moved = false;
                    int separatorPosition = adapter.findUnselectedSeparatorIndex();
                    // Refreshes from the separator to the last row; for example, with 10 items and
                    // the separator at 4, positions 4 to 9 are refreshed, which is six rows.
                    adapter.notifyItemRangeChanged(separatorPosition, adapter.getItemCount() - separatorPosition);
                }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder vh) {
        NullChecks.checkNotNullParameter(recyclerView, "recyclerView");
        NullChecks.checkNotNullParameter(vh, "viewHolder");
        super.clearView(recyclerView, vh);
        CustomizationRecyclerViewAdapter.ViewHolder rvvh = vh instanceof CustomizationRecyclerViewAdapter.ViewHolder ? (CustomizationRecyclerViewAdapter.ViewHolder) vh : null;
        if (rvvh != null) {
            // Rebinds the row's action button after the drag ends.
            rvvh.bindActionButton();
            ViewCompat.setElevation(rvvh.itemView, 0);
            rvvh.itemView.setAlpha(1f);
        }
        CustomizationActivity activity = ((CustomizationActivityHolder) host).activity;
        CustomizationRecyclerViewAdapter activityAdapter = activity.getAdapter();
        // The activity's own adapter has its dragging flag cleared; this step is skipped when the
        // activity has no adapter.
        if (activityAdapter != null) {
            activityAdapter.setDragging(false);
        }
        activity.updateState(true);
        BipRecyclerView list = activity.getRecyclerView();
        if (list != null) {
            // Decorations are recomputed because rows now sit at new positions.
            list.invalidateItemDecorations();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder vh) {
        NullChecks.checkNotNullParameter(recyclerView, "recyclerView");
        NullChecks.checkNotNullParameter(vh, "viewHolder");
        // Only up and down drags are allowed, with no swipe directions, so onSwiped does nothing
        // beyond its null check.
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                ItemTouchHelper.UP | ItemTouchHelper.DOWN);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        NullChecks.checkNotNullParameter(recyclerView, "recyclerView");
        NullChecks.checkNotNullParameter(source, "viewHolder");
        NullChecks.checkNotNullParameter(target, "target");
        final int sourcePosition = source.getAdapterPosition();
        final int targetPosition = target.getAdapterPosition();
        // A refused move returns false and leaves both the list and the moved flag unchanged.
        if (adapter.moveItemIfAllowed(sourcePosition, targetPosition)) {
            moved = true;
            adapter.notifyItemMoved(sourcePosition, targetPosition);
            return true;
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder vh, int direction) {
        NullChecks.checkNotNullParameter(vh, "viewHolder");
    }
}
