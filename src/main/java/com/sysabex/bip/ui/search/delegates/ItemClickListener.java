/*
 * Forwards a tap on a whole contact row to the delegate's ContactActionCallbacks as an item click.
 * bindCursor creates one listener per bind with that row's ContactItem, so the callback always
 * receives the contact that the row currently shows.
 */
package com.sysabex.bip.ui.search.delegates;

import android.database.Cursor;
import o.NavigationMenuPresenter;
import android.view.View;

import com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter;

import common.ContactActions;
import common.ContactItem;

final class ItemClickListener implements View.OnClickListener {
    private ContactItem item;
    private NonTimsCallContactsSearchDelegate delegate;
    private SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder;
    private NonTimsCallContactsSearchDelegate.ViewHolder viewHolder;
    private ContactItem contactItem;
    private int position;
    private Cursor cursor;
    private View view;

    @Override
    public final void onClick(View view) {
        // The callback is read from the delegate at click time, not at bind time. A callback set
        // or cleared after binding therefore still applies, and while it is null the tap is
        // ignored.
        ContactActions.ContactActionCallbacks callback = this.delegate.callback;
        if (callback != null) {
            // getItem hands out ContactItem instances as this same interface type, which this cast
            // relies on.
            callback.onItemClick((NavigationMenuPresenter.If) this.item);
        }
    }

    ItemClickListener(ContactItem contactItem, NonTimsCallContactsSearchDelegate nonTimsCallContactsSearchDelegate, SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder searchEveryWhereViewHolder, NonTimsCallContactsSearchDelegate.ViewHolder viewHolder, ContactItem contactItem2, int i, Cursor cursor, View view) {
        this.item = contactItem;
        this.delegate = nonTimsCallContactsSearchDelegate;
        this.holder = searchEveryWhereViewHolder;
        this.viewHolder = viewHolder;
        this.contactItem = contactItem2;
        this.position = i;
        this.cursor = cursor;
        this.view = view;
    }
}
