/*
 * Ties a RecyclerView adapter to a PagedListDiffer. The row count and the rows come from the
 * differ, and the differ's inserts and diff results reach this adapter through an
 * AdapterListUpdateCallback.
 */
package common;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/** A list adapter whose rows are the current {@link PagedItemList} of its {@link #differ}. */
public abstract class PagedItemAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final PagedListDiffer<T> differ;

    protected PagedItemAdapter(@NonNull DiffUtil.ItemCallback<T> rows) {
        differ = new PagedListDiffer<>(new AdapterListUpdateCallback(this), new PagedListDiffer.Config<>(rows));
    }

    /**
     * Throws IndexOutOfBoundsException while the differ holds neither a list nor a snapshot.
     */
    protected T getItem(int position) {
        return differ.getItem(position);
    }

    @Override
    public int getItemCount() {
        return differ.getItemCount();
    }
}
