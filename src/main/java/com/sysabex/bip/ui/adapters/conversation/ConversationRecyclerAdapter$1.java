/*
 * Receives list update callbacks and forwards each one to the matching item-range notification on
 * the held conversation adapter, so only the affected rows are redrawn.
 */
package com.sysabex.bip.ui.adapters.conversation;

import androidx.recyclerview.widget.ListUpdateCallback;

public class ConversationRecyclerAdapter$1 implements ListUpdateCallback {

    private ConversationRecyclerAdapter adapter;

    public ConversationRecyclerAdapter$1(ConversationRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInserted(int _pos, int _count) {
        adapter.notifyItemRangeInserted(_pos, _count);
    }

    @Override
    public void onRemoved(int _pos, int _count) {
        adapter.notifyItemRangeRemoved(_pos, _count);
    }

    @Override
    public void onMoved(int _src, int _dst) {
        adapter.notifyItemMoved(_src, _dst);
    }

    @Override
    public void onChanged(int _pos, int _count, Object _payload) {
        // The payload is not passed on, so changed rows are rebound in full rather than partially.
        adapter.notifyItemRangeChanged(_pos, _count);
    }
}
