package com.sysabex.bip.discover.items;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.discover.adapters.CategoriesTabRecyclerViewAdapter;

import java.util.List;

/**
 * A discover row's scroll, once it comes to rest. 0: the categories row: the category at the row's start becomes the
 * selected one, and its services are published on the row's selection subject. 1: the trend row: its position is
 * kept (TrendTabView.scrollPosition, one past the first shown row), which the row goes back to after each list update.
 */
public final class TabScrollListener extends RecyclerView.OnScrollListener {
    private final Object tab;
    private final int kind;

    public TabScrollListener(Object tab, int kind) {
        if (kind != 0 && kind != 1) {
            throw new IllegalArgumentException("no tab scroll listener " + kind);
        }
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        if (kind == 1) {
            TrendTabView.scrollPosition = first + 1;
            return;
        }
        CategoriesTabView categories = (CategoriesTabView) tab;
        if (first == CategoriesTabRecyclerViewAdapter.selectedPosition || first >= categories.adapter.tabs.size()) {
            return;
        }
        CategoriesTabRecyclerViewAdapter.selectedPosition = first;
        categories.adapter.notifyDataSetChanged();
        categories.selectionSubject.onNext((List) categories.categoryMap.get(categories.adapter.tabs.get(first)));
    }
}
