package com.google.android.material.snackbar;

import android.view.View;

import com.sysabex.bip.ui.adapters.ContactsRecyclerViewListAdapter;
import com.sysabex.entities.Sql.UserEntity;

/** Obfuscated dispatcher of click handlers, picked by index. 29: a contact row's avatar opens the contact. */
public final class a_2 implements View.OnClickListener {
    private final Object target;
    private final Object item;
    private final int index;

    public a_2(Object target, Object item, int index) {
        this.target = target;
        this.item = item;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (index == 29) {
            ((ContactsRecyclerViewListAdapter) target).getContactItemClickListener().onContactClick((UserEntity) item);
            return;
        }
        throw new IllegalArgumentException("no handler " + index);
    }
}
