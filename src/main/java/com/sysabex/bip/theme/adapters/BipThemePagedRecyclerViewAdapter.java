package com.sysabex.bip.theme.adapters;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

/**
 * A paged list adapter (Paging 3 data handed to submitData) whose rows are painted with a theme: on each bind the
 * holder gets applyTheme, then bindItem gets the row's item. A row tap goes to the [receiver].
 */
public abstract class BipThemePagedRecyclerViewAdapter extends PagingDataAdapter<Object, RecyclerView.ViewHolder> {

    /** Who hears of row taps (the screen that owns the list). */
    public interface Receiver {
        void onItemClicked(BipThemePagedRecyclerViewAdapter adapter, int position);
    }

    private final Theme theme;
    public Receiver receiver;

    public BipThemePagedRecyclerViewAdapter(Theme theme, DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
        this.theme = theme;
    }

    /** The adapter that takes the pages (this one; raw, so pages of any item type go in). */
    @SuppressWarnings("rawtypes")
    public final PagingDataAdapter pagingDataAdapter() {
        return this;
    }

    /** The item shown at a position, or null past the loaded items. */
    public final Object getItemAt(int position) {
        return getItem(position);
    }

    /** A tap on the row at [position]: told to the receiver, if one is set. */
    public void onItemClicked(int position) {
        if (receiver != null) receiver.onItemClicked(this, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BipThemeRecyclerViewHolder themed = (BipThemeRecyclerViewHolder) holder;
        themed.applyTheme(theme);
        Object item = getItem(position);
        if (item != null) bindItem(theme, themed, item, position);
    }

    public abstract void bindItem(Theme theme, BipThemeRecyclerViewHolder holder, Object item, int position);

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        onDestroy();
    }

    /** Frees what the rows hold once the list lets the adapter go. */
    public void onDestroy() {
    }
}
