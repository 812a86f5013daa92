/*
 * Reports a tap on a contact row's video-call icon to the delegate's ContactActionCallbacks.
 * bindCursor creates one instance per bind and passes the same ContactItem as both the first and
 * the fifth argument, so item and boundItem refer to one object there.
 */
package com.sysabex.bip.ui.search.delegates;

import android.database.Cursor;
import o.NavigationMenuPresenter;
import android.view.View;

import com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter;

import common.ContactActions;
import common.ContactItem;

final class VideoCallClickListener implements View.OnClickListener {
    private ContactItem boundItem;
    private NonTimsCallContactsSearchDelegate delegate;
    private SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder;
    private NonTimsCallContactsSearchDelegate.ViewHolder viewHolder;
    private ContactItem item;
    private int position;
    private Cursor cursor;
    private View view;

    @Override
    public final void onClick(View view) {
        // The callback is read when the tap happens; while it is null, the tap does nothing.
        ContactActions.ContactActionCallbacks callback = this.delegate.callback;
        if (callback != null) {
            // The stored item is passed on as the interface type that getItem also returns.
            callback.onVideoCallClick((NavigationMenuPresenter.If) this.item);
        }
    }

    VideoCallClickListener(ContactItem boundItem, NonTimsCallContactsSearchDelegate nonTimsCallContactsSearchDelegate, SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder searchEveryWhereViewHolder, NonTimsCallContactsSearchDelegate.ViewHolder viewHolder, ContactItem contactItem, int i, Cursor cursor, View view) {
        this.boundItem = boundItem;
        this.delegate = nonTimsCallContactsSearchDelegate;
        this.holder = searchEveryWhereViewHolder;
        this.viewHolder = viewHolder;
        this.item = contactItem;
        this.position = i;
        this.cursor = cursor;
        this.view = view;
    }
}
