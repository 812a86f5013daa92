package com.sysabex.bip.ui.search.delegates;

import com.google.android.material.internal.NavigationMenuPresenter;
import android.view.View;

import com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter;

import common.ContactItem;

final class ItemLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
        if (delegate.callbacks != null) delegate.callbacks.onItemLongClick((NavigationMenuPresenter.If) item);
        return false;
    }

    private ContactItem item;
    private TimsCallContactsSearchDelegate delegate;
    private SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder;

    ItemLongClickListener( TimsCallContactsSearchDelegate delegate,
                                ContactItem item, SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder viewHolder ){
        this.delegate = delegate;
        this.item = item;
        this.holder = viewHolder;
    }
}
