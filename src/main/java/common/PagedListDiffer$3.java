/*
 * Runs DiffUtil over two snapshots off the main thread, using the differ's configured item
 * callback to match rows and compare their contents. It then posts the result to the main-thread
 * executor for latchPagedList. The generation number travels with the result, so latchPagedList
 * drops it if a newer list was scheduled in the meantime or no snapshot is held.
 */
package common;

import androidx.recyclerview.widget.DiffUtil;

/**
 * The comparison of the shown list's snapshot with a new list's snapshot (on the differ's background executor);
 * its result goes to the differ on the main thread.
 */
public final class PagedListDiffer$3<T> implements Runnable {
    private final PagedListDiffer<T> differ;
    private final PagedItemList<T> oldSnapshot;
    private final PagedItemList<T> newSnapshot;
    private final int generation;
    private final PagedItemList<T> pagedList;

    public PagedListDiffer$3(PagedListDiffer<T> differ, PagedItemList<T> oldSnapshot, PagedItemList<T> newSnapshot,
                             int generation, PagedItemList<T> pagedList) {
        this.differ = differ;
        this.oldSnapshot = oldSnapshot;
        this.newSnapshot = newSnapshot;
        this.generation = generation;
        this.pagedList = pagedList;
    }

    @Override
    public void run() {
        DiffUtil.ItemCallback<T> rows = differ.config.diffCallback;
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldSnapshot.size();
            }

            @Override
            public int getNewListSize() {
                return newSnapshot.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return rows.areItemsTheSame(oldSnapshot.get(oldPosition), newSnapshot.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return rows.areContentsTheSame(oldSnapshot.get(oldPosition), newSnapshot.get(newPosition));
            }
        });
        // The result is applied on the main thread, where dispatchUpdatesTo notifies the adapter.
        // pagedList, not newSnapshot, becomes the shown list. Rows it gained beyond newSnapshot's
        // size are reported as inserts when the differ registers its callback.
        differ.config.mainThreadExecutor.execute(() -> differ.latchPagedList(pagedList, newSnapshot, result, generation));
    }
}
