package com.sysabex.bip.voip.biparty;

import android.content.Context;
import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import o.CursorSource;

/**
 * A list adapter over a cursor: one row a cursor row; {@link #bindConversation} binds the row the cursor stands on.
 * Its loader puts each new cursor in with {@link #swapCursor}.
 */
public abstract class CursorRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CursorSource<Object> {
    public Cursor cursor;
    /** The holder of the rows' cursor (this adapter): the SMS list's select-all reads the cursor through it. */
    public final CursorRecyclerViewAdapter cursorHolder = this;

    protected CursorRecyclerViewAdapter(Context context, Cursor cursor) {
        this.cursor = cursor;
    }

    public abstract void bindConversation(RecyclerView.ViewHolder holder, Cursor cursor);

    @Override
    public int getItemCount() {
        return cursor != null && !cursor.isClosed() ? cursor.getCount() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (cursor != null && !cursor.isClosed() && cursor.moveToPosition(position)) {
            bindConversation(holder, cursor);
        }
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return null;
        }
        Cursor old = cursor;
        cursor = newCursor;
        notifyDataSetChanged();
        return old;
    }
}
