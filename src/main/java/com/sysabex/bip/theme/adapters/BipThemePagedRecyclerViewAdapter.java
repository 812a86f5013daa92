package com.sysabex.bip.theme.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagedListAdapter;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

/**
 * A paged list adapter whose rows are painted with a theme: on each bind the holder gets applyTheme, then onBindItem
 * (by default bindItem) gets the row's item. Pages come as a PagedList (submitList; the gallery strip) or as Paging 3
 * data handed to pagingDataAdapter().submitData (the document pickers): the rows are then that adapter's items. A row
 * tap goes to the [receiver].
 */
public abstract class BipThemePagedRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder>
        extends PagedListAdapter<T, RecyclerView.ViewHolder> {

    /** Who hears of row taps (the screen that owns the list). */
    public interface Receiver {
        void onItemClicked(BipThemePagedRecyclerViewAdapter<?, ?> adapter, int position);
    }

    private final Theme theme;
    private final DiffUtil.ItemCallback<T> diffCallback;
    private Pages pages;
    public Receiver receiver;

    public BipThemePagedRecyclerViewAdapter(Theme theme, DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
        this.theme = theme;
        this.diffCallback = diffCallback;
    }

    /** The same with the app's theme manager: rows are painted with its theme. */
    public BipThemePagedRecyclerViewAdapter(com.sysabex.bip.theme.ThemeManager themeManager, DiffUtil.ItemCallback<T> diffCallback) {
        this(themeManager.getTheme(), diffCallback);
    }

    /** The pages shown (the gallery strip submits them); they are always there once the strip shows rows. */
    @NonNull
    @Override
    public androidx.paging.PagedList<T> getCurrentList() {
        return super.getCurrentList();
    }

    /** The Paging 3 side: data submitted to it become this adapter's rows. */
    private final class Pages extends PagingDataAdapter<T, RecyclerView.ViewHolder> {
        Pages() {
            super(diffCallback);
        }

        T itemAt(int position) {
            return getItem(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
            return BipThemePagedRecyclerViewAdapter.this.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BipThemePagedRecyclerViewAdapter.this.onBindViewHolder(holder, position);
        }
    }

    /** The adapter that takes Paging 3 pages (raw, so pages of any item type go in); its rows show here. */
    @SuppressWarnings("rawtypes")
    public final PagingDataAdapter pagingDataAdapter() {
        if (pages == null) {
            pages = new Pages();
            pages.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + i, toPosition + i);
                    }
                }
            });
        }
        return pages;
    }

    @Override
    public int getItemCount() {
        return pages != null ? pages.getItemCount() : super.getItemCount();
    }

    @Nullable
    @Override
    public T getItem(int position) {
        return pages != null ? pages.itemAt(position) : super.getItem(position);
    }

    /** The item shown at a position, or null past the loaded items. */
    public final T getItemAt(int position) {
        return getItem(position);
    }

    /** A tap on the row at [position]: told to the receiver, if one is set. */
    public void onItemClicked(int position) {
        if (receiver != null) receiver.onItemClicked(this, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BipThemeRecyclerViewHolder themed = (BipThemeRecyclerViewHolder) holder;
        themed.applyTheme(theme);
        T item = getItem(position);
        if (item != null) onBindItem(theme, (VH) holder, item, position);
    }

    /** The row's item, bound to its painted holder (by default through bindItem). */
    public void onBindItem(Theme theme, VH holder, Object item, int position) {
        bindItem(theme, (BipThemeRecyclerViewHolder) holder, item, position);
    }

    public void bindItem(Theme theme, BipThemeRecyclerViewHolder holder, Object item, int position) {
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        onDestroy();
    }

    /** Frees what the rows hold once the list lets the adapter go. */
    public void onDestroy() {
    }
}
