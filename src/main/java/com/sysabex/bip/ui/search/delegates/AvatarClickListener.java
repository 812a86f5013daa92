/*
 * Opens a dialog showing a contact's avatar when the avatar in a search result row is tapped.
 * bindCursor creates a new instance on every bind and stores the row's ContactItem, delegate and
 * ViewHolder. A click reads them back to build a ContactAvatarDialog in the delegate's context.
 */
package com.sysabex.bip.ui.search.delegates;

import android.database.Cursor;
import android.view.View;

import com.sysabex.bip.ui.dialogs.ContactAvatarDialog;
import com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter;

import common.ContactItem;

final class AvatarClickListener implements View.OnClickListener {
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
        // Alias and key are taken from the ViewHolder rather than the item, so the dialog shows
        // what bindCursor last wrote there. That includes a display name looked up from DeviceIds
        // when the cursor row had none. The avatar URL and member flag come from the stored
        // ContactItem.
        new ContactAvatarDialog(this.delegate.context, this.viewHolder.alias, this.viewHolder.itemKey, this.item.avatarUrl, this.item.isMember).show();
    }

    AvatarClickListener(ContactItem contactItem, NonTimsCallContactsSearchDelegate nonTimsCallContactsSearchDelegate, SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder searchEveryWhereViewHolder, NonTimsCallContactsSearchDelegate.ViewHolder viewHolder, ContactItem contactItem2, int i, Cursor cursor, View view) {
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
