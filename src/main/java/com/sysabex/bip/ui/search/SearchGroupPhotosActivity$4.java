/*
 * Observes the activity's paged search results and submits each new list to the adapter's differ,
 * carrying out the differ's submit steps here. A null list clears what is shown and a first list
 * is inserted whole. A later list turns the current one into a snapshot, and both snapshots go to
 * the differ's background executor for diffing. Nothing happens while the activity has no adapter.
 */
package com.sysabex.bip.ui.search;

import common.PagedItemAdapter;
import common.PagedItemList;
import common.PagedListDiffer;
import common.PagedListDiffer$3;
import common.PagedListObserver;
import common.SnapshotItemList;

final class SearchGroupPhotosActivity$4<T> implements PagedListObserver {
    private SearchGroupPhotosActivity activity;

    // Hands the new page list to the adapter's differ.
    @Override
    public final void onPagedListChanged(Object value) {
        PagedItemList pagedList = (PagedItemList) value;
        PagedItemAdapter adapter = SearchGroupPhotosActivity.getAdapter(this.activity);
        if (adapter != null) {
            PagedListDiffer differ = adapter.differ;
            if (pagedList != null) {
                // The first list fixes whether the differ handles contiguous lists; any later list
                // must match or an IllegalArgumentException is thrown.
                if (differ.pagedList == null && differ.snapshot == null) {
                    differ.isContiguous = pagedList.isContiguous();
                } else if (pagedList.isContiguous() != differ.isContiguous) {
                    throw new IllegalArgumentException("AsyncPagedListDiffer cannot handle both contiguous and non-contiguous lists.");
                }
            }
            // Incremented on every call, even when the list is unchanged, and handed to the
            // background task with both snapshots.
            int generation = ++differ.maxScheduledGeneration;
            // Resubmitting the same list stops here, as does null while no live list is held.
            if (pagedList != differ.pagedList) {
                if (pagedList == null) {
                    // Counts what is shown now. With no live list and a 5-item snapshot it reports
                    // onRemoved(0, 5), and 0 when neither is held.
                    int removedCount = differ.pagedList != null ? differ.pagedList.size() : differ.snapshot == null ? 0 : differ.snapshot.size();
                    if (differ.pagedList != null) {
                        differ.pagedList.removeWeakCallback(differ.pagedListCallback);
                        differ.pagedList = null;
                    } else if (differ.snapshot != null) {
                        differ.snapshot = null;
                    }
                    differ.updateCallback.onRemoved(0, removedCount);
                    differ.onCurrentListChanged(null);
                    return;
                }
                if (differ.pagedList == null && differ.snapshot == null) {
                    differ.pagedList = pagedList;
                    // The callback is registered on the live list and removed again before that
                    // list is replaced or dropped.
                    pagedList.addWeakCallback(null, differ.pagedListCallback);
                    differ.updateCallback.onInserted(0, pagedList.size());
                    differ.onCurrentListChanged(null);
                    return;
                }
                if (differ.pagedList != null) {
                    differ.pagedList.removeWeakCallback(differ.pagedListCallback);
                    PagedItemList previous = differ.pagedList;
                    // A mutable previous list is wrapped in a SnapshotItemList, and an immutable
                    // one is kept as is.
                    differ.snapshot = (!previous.isImmutable() ? new SnapshotItemList<>(previous) : previous);
                    differ.pagedList = null;
                }
                // The earlier returns leave only the case with a snapshot set and no live list, so
                // this check guards that state before diffing.
                if (differ.snapshot == null || differ.pagedList != null) {
                    throw new IllegalStateException("must be in snapshot state to diff");
                }
                PagedItemList oldSnapshot = differ.snapshot;
                PagedItemList newSnapshot = (pagedList.isImmutable() ? pagedList : new SnapshotItemList<>(pagedList));
                // The diff runs on the background executor; the new live list is passed alongside
                // its snapshot.
                differ.config.backgroundExecutor.execute(new PagedListDiffer$3(differ, oldSnapshot, newSnapshot, generation, pagedList));
            }
        }
    }

    SearchGroupPhotosActivity$4(SearchGroupPhotosActivity izSearchActivity) {
        this.activity = izSearchActivity;
    }
}
