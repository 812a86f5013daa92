package com.sysabex.bip.theme.adapters;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

import common.ThemeContext;
import o.CursorDelegate;

/**
 * A themed recycler adapter whose rows are the rows of a cursor. Each bind moves the cursor to the row and hands
 * it to bindViewHolder(theme, holder, cursor); a row the cursor can't reach is not bound. The cursor is swapped
 * with swapCursor (the old one is handed back, not closed), and the list is redrawn when its data changes.
 */
public abstract class BipThemeCursorRecyclerViewAdapter extends BipThemeRecyclerViewAdapter implements CursorDelegate.Listener {

    public final Context context;
    /** Holds the cursor (cursorState.cursor) and follows its changes. */
    public final CursorDelegate cursorState;

    public BipThemeCursorRecyclerViewAdapter(Context context, Object theme, Cursor cursor) {
        super(context, theme);
        this.context = context;
        this.cursorState = new CursorDelegate(cursor, this);
    }

    /** Binds one row; the cursor stands at it. */
    public abstract void bindViewHolder(ThemeContext theme, BipThemeRecyclerViewHolder holder, Cursor cursor);

    @Override
    public void onBindViewHolder(ThemeContext theme, BipThemeRecyclerViewHolder holder, int position) {
        Cursor cursor = getCursorAt(position);
        if (cursor != null) bindViewHolder(theme, holder, cursor);
    }

    /** The cursor moved to the position, or null when it has no such row. */
    public Cursor getCursorAt(int position) {
        return cursorState.getItem(position);
    }

    /** Shows the new cursor's rows and hands back the old cursor (null when it was the same one). */
    public Cursor swapCursor(Cursor cursor) {
        return cursorState.swapCursor(cursor);
    }

    @Override
    public int getItemCount() {
        return cursorState.dataValid && cursorState.cursor != null ? cursorState.cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        return cursorState.getItemId(position);
    }

    @Override
    public int map(int position) {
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
