/*
 * Shows a cursor's rows in a RecyclerView below a list of header views. Positions below the header
 * count are headers, each shown in a FrameLayout holder. Later positions have the header count
 * subtracted to reach a cursor row, which the subclass types, creates and binds. Cursor swaps and
 * change notices arrive through the CursorDelegate.Listener callbacks, and each one redraws the
 * whole list.
 */
package com.sysabex.biputil.ui.base.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.biputil.CursorUtils;
import com.sysabex.biputil.ui.base.holders.BipRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import o.CursorDelegate;
import o.CursorState;

/**
 * A recycler adapter whose rows are a cursor's rows, below header views (view type 100). A row's view type comes from
 * resolveViewType(row); headers are counted out of the positions the rows are read at.
 */
public abstract class BipExtraCursorRecyclerViewAdapter<VH extends BipRecyclerViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CursorDelegate.Listener,
        common.LoaderHost {

    /**
     * A row type that resolveViewType returns should differ from this value, since
     * onCreateViewHolder gives any holder of this type an empty header frame.
     */
    public static final int HEADER_VIEW_TYPE = 100;

    public final Context adapterContext;
    public final CursorState cursorState;
    /**
     * The list order is the display order: header i is shown at adapter position i.
     */
    public final List<View> headerItems = new ArrayList<>();

    public BipExtraCursorRecyclerViewAdapter(Context context) {
        this.adapterContext = context;
        this.cursorState = new CursorState(null, this);
    }

    /** The view type of the cursor row. */
    public abstract int resolveViewType(int position);

    public abstract BipRecyclerViewHolder createHolder(ViewGroup parent, int viewType);

    /** Binds the holder; the cursor stands at its row. */
    public abstract void bindHolder(VH holder, Cursor cursor);

    public void addHeader(View view) {
        headerItems.add(view);
        // Every row below the new header moves down by one position, so the whole list is redrawn
        // instead of a single insert being notified.
        notifyDataSetChanged();
    }

    /** The cursor row of a holder's position. */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        // With 2 headers, adapter position 5 gives cursor row 3; a header's holder gives a
        // negative number.
        return holder.getAdapterPosition() - headerItems.size();
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        return cursorState.swapCursor(cursor);
    }

    public int getCount() {
        // While cursorState.dataValid is false, no rows are counted, so only the headers are
        // shown.
        return cursorState.dataValid ? CursorUtils.getCount(cursorState.cursor) : 0;
    }

    @Override
    public int getItemCount() {
        return headerItems.size() + getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerItems.size() ? HEADER_VIEW_TYPE : resolveViewType(position - headerItems.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW_TYPE) {
            // All header holders use the same kind of empty frame, and the header view is put into
            // it at bind time, so any header can reuse any frame.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) { };
        }
        return createHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headerItems.size()) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            View header = headerItems.get(position);
            // A recycled frame may still hold the header it showed before.
            frame.removeAllViews();
            // A view can have only one parent, and addView throws if the header still sits in
            // another frame that RecyclerView has not yet rebound.
            if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
            frame.addView(header);
            return;
        }
        // When getItem gives null, the holder is left unbound. The cast to VH assumes that
        // createHolder made this holder.
        Cursor cursor = cursorState.getItem(position - headerItems.size());
        if (cursor != null) bindHolder((VH) holder, cursor);
    }

    @Override
    public int map(int position) {
        // Positions go to the cursor delegate unchanged.
        return position;
    }

    @Override
    public void onChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void onSwapped(Cursor oldCursor, Cursor newCursor) {
        notifyDataSetChanged();
    }
}
