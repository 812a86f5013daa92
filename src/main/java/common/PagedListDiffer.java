package common;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Keeps a paged adapter's rows in step with its current {@link PagedItemList}: a new list is compared with the
 * shown one on the background executor ({@link PagedListDiffer$3}) and only the differences reach the adapter;
 * rows a page adds to the current list go to the adapter as they come.
 */
public class PagedListDiffer<T> {
    /** The executors and the row comparison. */
    public static final class Config<T> {
        public final Executor backgroundExecutor;
        public final Executor mainThreadExecutor;
        public final DiffUtil.ItemCallback<T> diffCallback;

        public Config(DiffUtil.ItemCallback<T> diffCallback) {
            this.diffCallback = diffCallback;
            this.backgroundExecutor = Executors.newSingleThreadExecutor();
            Handler main = new Handler(Looper.getMainLooper());
            this.mainThreadExecutor = main::post;
        }
    }

    public final ListUpdateCallback updateCallback;
    public final Config<T> config;
    public PagedItemList<T> pagedList;
    public PagedItemList<T> snapshot;
    public boolean isContiguous;
    public int maxScheduledGeneration;
    public final PagedItemList.Callback pagedListCallback;

    public PagedListDiffer(ListUpdateCallback updateCallback, Config<T> config) {
        this.updateCallback = updateCallback;
        this.config = config;
        this.pagedListCallback = (position, count) -> this.updateCallback.onInserted(position, count);
    }

    public int getItemCount() {
        if (pagedList != null) return pagedList.size();
        return snapshot == null ? 0 : snapshot.size();
    }

    public T getItem(int index) {
        if (pagedList != null) return pagedList.get(index);
        if (snapshot != null) return snapshot.get(index);
        throw new IndexOutOfBoundsException("no list");
    }

    /** Called when the shown list changed; the base does nothing. */
    public void onCurrentListChanged(PagedItemList<T> previous) {
    }

    /** The compared [newList] becomes the shown list, unless a newer one was sent meanwhile. */
    void latchPagedList(PagedItemList<T> newList, PagedItemList<T> diffSnapshot, DiffUtil.DiffResult result, int generation) {
        if (generation != maxScheduledGeneration || snapshot == null) return;
        PagedItemList<T> previous = snapshot;
        pagedList = newList;
        snapshot = null;
        result.dispatchUpdatesTo(updateCallback);
        newList.addWeakCallback(diffSnapshot, pagedListCallback);
        onCurrentListChanged(previous);
    }
}
