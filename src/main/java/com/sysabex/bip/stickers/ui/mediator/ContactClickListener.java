/*
 * Passes a tap on a favourite contact's row to the adapter's callHistory listener, with the row
 * position and user fixed when this listener was made.
 */
package com.sysabex.bip.stickers.ui.mediator;

import android.view.View;

import com.sysabex.bip.ui.adapters.FavoriteContactsCallRecyclerViewAdapter;
import com.sysabex.entities.Sql.UserEntity;

/** A tap on a favourite: told to the screen that shows the favourites row (its listener). */
public final class ContactClickListener implements View.OnClickListener {
    private final FavoriteContactsCallRecyclerViewAdapter adapter;
    private final int position;
    private final UserEntity user;

    public ContactClickListener(FavoriteContactsCallRecyclerViewAdapter adapter, int position, UserEntity user) {
        this.adapter = adapter;
        this.position = position;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // With no listener set on the adapter, the tap is dropped.
        if (adapter.callHistory != null) {
            adapter.callHistory.onFavoriteContactClicked(position, user);
        }
    }
}
