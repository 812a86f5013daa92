/*
 * Answers the item decoration's callback for one row. A position qualifies only when the list has
 * an adapter, the position lies among its rows, and that row's view type is the section header
 * type.
 */
package com.sysabex.bip.ui.base;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;

/** A settings list's dividers: none below a section header row (view type 6). */
public final class SettingsDividerProvider implements BipRecyclerViewItemDecoration.DecorationCallback {
    public static final int SECTION_HEADER = 6;

    public final Object host;
    public final int kind;

    public SettingsDividerProvider(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public boolean canHandleItem(int position, RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Positions such as -1, or one equal to the item count, return false before
        // getItemViewType is asked about them.
        return adapter != null && position >= 0 && position < adapter.getItemCount()
                && adapter.getItemViewType(position) == SECTION_HEADER;
    }
}
