package com.sysabex.bip.theme.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A themed list adapter with extra rows: header views above the items and footer views below them. The extra
 * views a screen adds (addExtraView, e.g. the current selection) are header views. Adapter positions count the
 * headers; the item binds get item positions (toItemPosition, back with toAdapterPosition). Rows are the same
 * item when areItemsSame holds and unchanged when areContentsSame holds. The rows' subscriptions live in the
 * adapter's bag, ended when the list is detached.
 */
public abstract class BipThemeExtraRecyclerViewListAdapter<T, VH extends BipThemeRecyclerViewHolder>
        extends BipThemeRecyclerViewListAdapter<T, VH> implements com.sysabex.biputil.ui.base.adapters.BipRecyclerViewAdapter<T> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    /** The header and footer views, in order. */
    public static final class HeaderContainer {
        public final List<View> headerViews = new ArrayList<>();
        public final List<View> footerViews = new ArrayList<>();
    }

    private final HeaderContainer headerContainer = new HeaderContainer();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /** Whether the list's section headers are shown, by section kind (shown unless set otherwise). */
    private final Map<Integer, Boolean> sectionHeaderVisible = new HashMap<>();
    /** The words the user searched for. */
    private volatile List<String> searchTokens = new ArrayList<>();

    public BipThemeExtraRecyclerViewListAdapter() {
        super();
    }

    /** theme: as BipThemeRecyclerViewListAdapter takes it (0 = the app's current theme). */
    public BipThemeExtraRecyclerViewListAdapter(Object theme) {
        super(theme);
    }

    /** The item row's holder; by default the adapter's onCreateView. */
    public VH createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateView(parent, viewType);
    }

    /** Adapters that make their rows under this name override it (the others override createItemViewHolder). */
    public VH onCreateView(@NonNull ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("No item row holder for " + getClass().getName());
    }

    @Override
    public void onBindViewHolder(com.sysabex.bip.theme.Theme theme, VH holder, int position) {
        onBindView(theme, holder, position);
    }

    /** The item row's themed bind, under the name some adapters give it (by default the next bind). */
    @SuppressWarnings("unchecked")
    public void onBindView(com.sysabex.bip.theme.Theme theme, BipThemeRecyclerViewHolder holder, int position) {
        super.onBindViewHolder(theme, (VH) holder, position);
    }

    /** The footer rows, to add to and show or hide. */
    public com.sysabex.biputil.ui.base.adapters.HeaderFooterManager getHeaderFooterManager() {
        return new com.sysabex.biputil.ui.base.adapters.HeaderFooterManager(headerContainer.footerViews);
    }

    /** Who is told of each new list (previous and current items). */
    public static final class ListListeners<T> {
        private final List<androidx.recyclerview.widget.AsyncListDiffer.ListListener<T>> listeners =
                new java.util.concurrent.CopyOnWriteArrayList<>();

        public void addListListener(androidx.recyclerview.widget.AsyncListDiffer.ListListener<T> listener) {
            listeners.add(listener);
        }

        public void removeListListener(androidx.recyclerview.widget.AsyncListDiffer.ListListener<T> listener) {
            listeners.remove(listener);
        }

        void dispatch(List<T> previousList, List<T> currentList) {
            for (androidx.recyclerview.widget.AsyncListDiffer.ListListener<T> listener : listeners) {
                listener.onCurrentListChanged(previousList, currentList);
            }
        }
    }

    /** The list listeners of this adapter (made on first use). */
    public final kotlin.Lazy<ListListeners<T>> differ = kotlin.LazyKt.lazy(ListListeners::new);

    /** The scope of the rows' binding work, ended when the list is detached. */
    private kotlinx.coroutines.CoroutineScope coroutineScope = kotlinx.coroutines.CoroutineScopeKt.MainScope();

    public kotlinx.coroutines.CoroutineScope getCoroutineScope() {
        return coroutineScope;
    }

    @Override
    public void onCurrentListChanged(@NonNull List<T> previousList, @NonNull List<T> currentList) {
        super.onCurrentListChanged(previousList, currentList);
        if (differ.isInitialized()) {
            differ.getValue().dispatch(previousList, currentList);
        }
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /** Rebinds the row of an item position. */
    public void refreshItem(int itemPosition) {
        notifyItemChanged(toAdapterPosition(itemPosition));
    }

    /** Rebinds count rows from an item position. */
    public void refreshRange(int itemPosition, int count, Object payload) {
        notifyItemRangeChanged(toAdapterPosition(itemPosition), count, payload);
    }

    public HeaderContainer getHeaderContainer() {
        return headerContainer;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public boolean areItemsSame(T oldItem, T newItem) {
        return Objects.equals(oldItem, newItem);
    }

    public boolean areContentsSame(T oldItem, T newItem) {
        return Objects.equals(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(T oldItem, T newItem) {
        return areItemsSame(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(T oldItem, T newItem) {
        return areContentsSame(oldItem, newItem);
    }

    /** The item at an item position. */
    @Override
    public T getItem(int position) {
        return super.getItem(position);
    }

    public T getItemAt(int position) {
        return getItem(position);
    }

    public int getHeaderCount() {
        return headerContainer.headerViews.size();
    }

    public int extraItemCount() {
        return getHeaderCount();
    }

    /** Adds an extra view as the last header row. */
    public void addExtraView(View view) {
        headerContainer.headerViews.add(view);
        notifyItemInserted(getHeaderCount() - 1);
    }

    /** Adds the views as header rows, in order. */
    public void setHeaderItems(java.util.List<? extends View> views) {
        for (View view : views) {
            addExtraView(view);
        }
    }

    public boolean isExtraItem(int position) {
        return position >= 0 && position < getHeaderCount();
    }

    /** Whether an item view type is one of the extra kinds (none by default). */
    public boolean isExtraViewType(int viewType) {
        return false;
    }

    /** The number of item rows shown (header and footer rows not counted). */
    public int getCount() {
        return getCurrentList().size();
    }

    public void setSectionHeaderVisibility(int section, boolean visible) {
        Boolean old = sectionHeaderVisible.put(section, visible);
        if (old == null || old != visible) {
            notifyDataSetChanged();
        }
    }

    public boolean isSectionHeaderVisible(int section) {
        Boolean visible = sectionHeaderVisible.get(section);
        return visible == null || visible;
    }

    public void setSearchTokens(List<String> tokens) {
        searchTokens = tokens;
    }

    /** Positions before the items (the header rows, and any position before the list). */
    public boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    public boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + getCount();
    }

    /** The item position of an adapter position. */
    public int toItemPosition(int position) {
        return position - getHeaderCount();
    }

    /** The adapter position of an item position. */
    public int toAdapterPosition(int itemPosition) {
        return itemPosition + getHeaderCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getCount() + headerContainer.footerViews.size();
    }

    /** The view type of an item (item position). */
    public int getItemViewTypeAt(int itemPosition) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER + Math.max(position, 0);
        }
        if (isFooterPosition(position)) {
            return TYPE_FOOTER + position - getHeaderCount() - getCount();
        }
        return getItemViewTypeAt(toItemPosition(position));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_FOOTER) {
            return (VH) new BipThemeRecyclerViewHolder(headerContainer.headerViews.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + 1000) {
            return (VH) new BipThemeRecyclerViewHolder(headerContainer.footerViews.get(viewType - TYPE_FOOTER));
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            super.onBindViewHolder(holder, toItemPosition(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            super.onBindViewHolder(holder, toItemPosition(position), payloads);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        compositeDisposable.clear();
        kotlinx.coroutines.CoroutineScopeKt.cancel(coroutineScope, null);
        coroutineScope = kotlinx.coroutines.CoroutineScopeKt.MainScope();
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
