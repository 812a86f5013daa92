/*
 * Cursor adapter that hands every view-type, view-creation and binding decision to one
 * DelegatesManager, so row kinds are defined there instead of by the single layout passed to the
 * constructor.
 */
package com.sysabex.biputil.ui.chat.adapter;

import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DelegatesManager;

public class AbsDelegationAdapter extends SimpleCursorAdapter {
	protected DelegatesManager delegatesManager = new DelegatesManager();

	public AbsDelegationAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every type getItemViewType can return, including the fallback 0.
		return delegatesManager.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		Cursor cursor = getCursor();
		// Moves the shared cursor to the row before asking for its type; a null cursor or a failed
		// move gives type 0.
		return cursor != null && cursor.moveToPosition(position) ? delegatesManager.getItemViewType(cursor) : 0;
	}

	@Override
	public View newView(Context context, Cursor Cursor, ViewGroup viewGroup) {
		// Receives the cursor already positioned on the row by the adapter.
		return delegatesManager.newView(context, Cursor, viewGroup);
	}

	@Override
	public void bindView(View view, Context Context, Cursor Cursor) {
		delegatesManager.bindView(view, Context, Cursor);
	}

	public static class ViewHolder {

	}
}
