// Stand-in for FlexibleAdapter (eu.davidea:flexible-adapter). The only served version, 5.1.0, is Java 21 bytecode
// (class version 65), which the build's Java 17 cannot read. A RecyclerView adapter over a list of IFlexible items:
// an item's layout id is its view type, the first item of that type makes the holder from the inflated layout, each
// item binds its own holder; a click listener handed in with the listeners gets the clicked position. Row
// animations, swipe and drag, sticky headers and auto-collapse/scroll are the library's drawing and touch
// features: the settings are kept, and this stand-in draws and handles none of them (its rows stand still).
// With headers shown (p), each sectionable item's head row is put in the list before the first item of its section.
// The one-letter members are the library's own members under the names the sticker market calls them by.
package eu.davidea.flexibleadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import android.util.Log;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;

public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        boolean onItemClick(int position);
    }

    private static boolean logsEnabled;
    private final List<T> items = new ArrayList<>();
    private final List<T> source = new ArrayList<>();
    private boolean headersShown;
    public OnItemClickListener mItemClickListener;

    /** A row's long press (its position). */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public OnItemLongClickListener mItemLongClickListener;
    /** The sticker sheets' short name for the long-press listener. */
    public OnItemLongClickListener R;
    /** The sticker sheets' short names: N handle drag on long press, y swipe enabled (kept, not handled here). */
    public boolean N;
    public boolean y;
    private boolean headersSticky;
    private boolean animationEnabled = true;
    private boolean swipeEnabled;
    private boolean dragEnabled;
    private boolean autoCollapse;
    private boolean autoScroll;

    public FlexibleAdapter(List<T> items) {
        this(items, null, false);
    }

    public FlexibleAdapter(List<T> items, Object listeners) {
        this(items, listeners, false);
    }

    public FlexibleAdapter(List<T> items, Object listeners, boolean stableIds) {
        if (items != null) {
            this.source.addAll(items);
            this.items.addAll(items);
        }
        setHasStableIds(stableIds);
        addListener(listeners);
    }

    public FlexibleAdapter<T> addListener(Object listener) {
        if (listener instanceof OnItemClickListener) {
            mItemClickListener = (OnItemClickListener) listener;
        }
        return this;
    }

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** enableLogs: the adapter logs each new data set it is given. */
    public static void v() {
        logsEnabled = true;
    }

    /** addListener */
    public FlexibleAdapter<T> e(Object listener) {
        return addListener(listener);
    }

    /** getItem */
    public T c(int position) {
        return getItem(position);
    }

    /** updateDataSet: the rows are replaced by the new items (with their head rows when headers are shown). */
    public void d(List<T> newItems) {
        source.clear();
        if (newItems != null) {
            source.addAll(newItems);
        }
        rebuild();
        if (logsEnabled) {
            Log.d("FlexibleAdapter", "updateDataSet: " + items.size() + " rows");
        }
    }

    /** showAllHeaders / setDisplayHeadersAtStartUp(true): each section's head row shows before its items. */
    public FlexibleAdapter<T> p() {
        headersShown = true;
        rebuild();
        return this;
    }

    /** setAnimationOnForwardScrolling(true): kept, not drawn. */
    public FlexibleAdapter<T> k() {
        return setAnimationEnabled(true);
    }

    /** setAnimationOnReverseScrolling(true): kept, not drawn. */
    public FlexibleAdapter<T> m() {
        return setAnimationEnabled(true);
    }

    /** setStickyHeaders(true): kept, not drawn. */
    public FlexibleAdapter<T> r() {
        return setStickyHeaders(true);
    }

    /** setAutoCollapseOnExpand(true): kept. */
    public FlexibleAdapter<T> q() {
        return setAutoCollapse(true);
    }

    /** setAutoScrollOnExpand(true): kept. */
    public FlexibleAdapter<T> n() {
        return setAutoScroll(true);
    }

    /** setOnlyEntryAnimation(true): kept, not drawn. */
    public FlexibleAdapter<T> t() {
        return setAnimationEnabled(true);
    }

    /** The sticker sheets' short names for showAllHeaders (G0) and kept animation/scroll settings (F0, J0, E0, H0). */
    public FlexibleAdapter<T> G0() {
        return p();
    }

    public FlexibleAdapter<T> F0() {
        return setAnimationEnabled(true);
    }

    public FlexibleAdapter<T> J0() {
        return setStickyHeaders(false);
    }

    public FlexibleAdapter<T> E0() {
        return setAutoScroll(true);
    }

    public FlexibleAdapter<T> H0() {
        return setAutoCollapse(false);
    }

    /** updateDataSet under its short name: the list becomes these items. */
    public void M0(List<T> newItems) {
        d(newItems);
    }

    /** getItem under its short name. */
    public T v0(int position) {
        return getItem(position);
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        items.clear();
        IFlexible lastHeader = null;
        for (T item : source) {
            if (headersShown && item instanceof ISectionable) {
                IFlexible header = ((ISectionable) item).getHeader();
                if (header != null && header != lastHeader && !items.contains(header)) {
                    items.add((T) header);
                }
                lastHeader = header;
            }
            items.add(item);
        }
        notifyDataSetChanged();
    }

    public void setHeadersSticky(boolean sticky) {
        headersSticky = sticky;
    }

    public FlexibleAdapter<T> setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
        return this;
    }

    public FlexibleAdapter<T> setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        return this;
    }

    public FlexibleAdapter<T> setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
        return this;
    }

    public FlexibleAdapter<T> setStickyHeaders(boolean sticky) {
        headersSticky = sticky;
        return this;
    }

    public FlexibleAdapter<T> setAutoCollapse(boolean collapse) {
        autoCollapse = collapse;
        return this;
    }

    public FlexibleAdapter<T> setAutoScroll(boolean scroll) {
        autoScroll = scroll;
        return this;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (T item : items) {
            if (item.getLayoutId() == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                return item.createViewHolder(view, this);
            }
        }
        throw new IllegalStateException("no item has view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position).bindViewHolder(holder);
        final OnItemLongClickListener longClick = mItemLongClickListener != null ? mItemLongClickListener : R;
        if (longClick != null) {
            holder.itemView.setOnLongClickListener(v -> {
                longClick.onItemLongClick(holder.getBindingAdapterPosition());
                return true;
            });
        }
    }
}
