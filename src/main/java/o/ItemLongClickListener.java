package o;

import android.view.View;

import com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter;

/** A long press on a search list row: the adapter's long-click listener hears the row's position. */
public final class ItemLongClickListener implements View.OnLongClickListener {
    private final SearchEverywhereRecyclerViewAdapter adapter;
    private final SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder;

    public ItemLongClickListener(SearchEverywhereRecyclerViewAdapter adapter,
                                 SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        return SearchEverywhereRecyclerViewAdapter.dispatchItemLongClick(adapter, holder);
    }
}
