/*
 * Adds header and footer awareness to the chats adapter. Selection and payload updates convert
 * between adapter positions, which include headers and footers, and item indices, and
 * selectedItems stores item indices. After each list change the adapter notifies an optional
 * external observer.
 */
package com.sysabex.bip.ui.main.conversation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.ui.main.conversation.base.ItemPayloadListener;

import java.util.List;

@StabilityInferred(parameters = 0)
public abstract class ChatsWithHeaderRecyclerViewAdapter extends ChatsRecyclerViewAdapter
        implements ItemPayloadListener {
    public RecyclerView.AdapterDataObserver dataObserver;

    public ChatsWithHeaderRecyclerViewAdapter(@NonNull Context context, ConversationsUIHelper uiHelper) {
        super(context, uiHelper);
    }

    @Override
    public final boolean areAllItemsSelected() {
        // The selectable count is the total minus headers minus footers. For example, 12 items
        // with 1 header and 1 footer give 10, so everything counts as selected only when
        // selectedItems holds 10 entries.
        int size = (getItemCount() - getHeaderCount()) - getHeaderFooterHelper().footers.size();
        return selectedItems.size() == size;
    }

    @Override
    public final void selectAllItems() {
        boolean listChanged = false;
        int listOffset = getHeaderCount();

        // The loop visits adapter positions from just past the headers up to, but not including,
        // the first footer, and converts each one with toItemIndex before storing it.
        for (int i = listOffset, imax = getItemCount() - getHeaderFooterHelper().footers.size(); i < imax; ++i) {
            final int position = toItemIndex(i);
            if (!isItemSelected(position)) {
                if (!isItemSelected(position)) {
                    selectedItems.add(Integer.valueOf(position));
                }
                listChanged = true;
            }
        }

        // A single full refresh runs, and only if at least one item was newly added to the
        // selection.
        if (listChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public final void setItemSelected(final int index, final boolean selectState) {
        // The caller passes an adapter position, which is converted to an item index before the
        // base class records it.
        super.setItemSelected(toItemIndex(index), selectState);
    }

    @Override
    public final void updateItemPayload(int localIndex, Integer payload) {
        // This is the reverse conversion, from a local index to an adapter position, so that only
        // that row rebinds with the payload.
        notifyItemChanged(getHeaderFooterHelper().toAdapterPosition(localIndex), payload);
    }

    @Override
    public final void onCurrentListChanged(@NonNull List previousList, @NonNull List currentList) {
        super.onCurrentListChanged(previousList, currentList);

        // The observer is optional and set from outside; it is told after the base class has
        // handled the new list.
        RecyclerView.AdapterDataObserver observer = this.dataObserver;
        if (observer != null) {
            observer.onChanged();
        }
    }
}
