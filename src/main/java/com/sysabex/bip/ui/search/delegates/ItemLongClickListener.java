/*
 * Forwards a long press on a contact row to the owning delegate's callbacks. There are two ways to
 * build it. The eight-argument constructor serves NonTimsCallContactsSearchDelegate and stores the
 * row's ViewHolder. The three-argument constructor serves TimsCallContactsSearchDelegate and
 * leaves viewHolder null. onLongClick picks its route by that null check.
 */
package com.sysabex.bip.ui.search.delegates;

import android.database.Cursor;
import o.NavigationMenuPresenter;
import android.view.View;

import com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter;

import common.ContactActions;
import common.ContactItem;
import common.CursorAdapterBase;

final class ItemLongClickListener implements View.OnLongClickListener {
    /**
     * Set only by the first constructor, and the item reported on that route.
     */
    private ContactItem boundItem;
    // the non-member delegate (first form) or the member delegate (second form, ex piece .2)
    private CursorAdapterBase delegate;
    private SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder;
    private NonTimsCallContactsSearchDelegate.ViewHolder viewHolder;
    /**
     * Set by both constructors; on the second route it is the item passed to the callbacks.
     */
    private ContactItem item;
    private int position;
    private Cursor cursor;
    private View view;

    @Override
    public final boolean onLongClick(View view) {
        // A null viewHolder marks an instance from the three-argument constructor, which never
        // assigns it. The first constructor stores whatever holder it is given, so a null passed
        // there would also take this route.
        if (this.viewHolder == null) {
            // the member delegate's form (ex piece .2)
            if (delegate.callbacks != null) delegate.callbacks.onItemLongClick((NavigationMenuPresenter.If) item);
            // Both routes return false, so the long press is reported as not consumed.
            return false;
        }
        ContactActions.ContactActionCallbacks callback = this.delegate.callback;
        if (callback != null) {
            callback.onItemLongClick((NavigationMenuPresenter.If) this.boundItem);
        }
        return false;
    }

    ItemLongClickListener(ContactItem boundItem, NonTimsCallContactsSearchDelegate nonTimsCallContactsSearchDelegate, SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder searchEveryWhereViewHolder, NonTimsCallContactsSearchDelegate.ViewHolder viewHolder, ContactItem contactItem, int i, Cursor cursor, View view) {
        this.boundItem = boundItem;
        this.delegate = nonTimsCallContactsSearchDelegate;
        this.holder = searchEveryWhereViewHolder;
        this.viewHolder = viewHolder;
        this.item = contactItem;
        this.position = i;
        this.cursor = cursor;
        this.view = view;
    }

    /**
     * Sets only delegate, item and holder. boundItem, viewHolder, cursor and view stay null, and
     * position stays 0.
     */
    ItemLongClickListener( TimsCallContactsSearchDelegate delegate,
                                ContactItem item, SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder viewHolder ){
        this.delegate = delegate;
        this.item = item;
        this.holder = viewHolder;
    }
}
