package com.sysabex.bip.ui.saac;

import androidx.recyclerview.widget.RecyclerView;

import o.DividerDecoration;

/** The services screen's sections are parted by a divider under each one but the last. */
final class DividerItemFilter implements DividerDecoration.DividerFilter {
    static final DividerItemFilter INSTANCE = new DividerItemFilter();

    private DividerItemFilter() {
    }

    @Override
    public boolean isDividerViewType(int position, RecyclerView parent) {
        return position < parent.getAdapter().getItemCount() - 1;
    }
}
