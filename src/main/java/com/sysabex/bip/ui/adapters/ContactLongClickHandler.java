package com.sysabex.bip.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A long press on a favourite: in edit mode it starts dragging the row to a new place. */
public final class ContactLongClickHandler implements View.OnLongClickListener {
    private final FavoriteContactsCallRecyclerViewAdapter adapter;
    private final int position;
    private final RecyclerView.ViewHolder holder;

    public ContactLongClickHandler(FavoriteContactsCallRecyclerViewAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!adapter.isEditMode || adapter.swipeReorderCallback == null) {
            return false;
        }
        adapter.swipeReorderCallback.onStartDrag(holder);
        return true;
    }
}
