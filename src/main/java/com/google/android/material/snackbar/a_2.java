package com.google.android.material.snackbar;

import android.app.Activity;
import android.view.View;

import com.sysabex.bip.discover.adapters.CategoriesRecyclerViewAdapter;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.data.discover.ServiceEntity;

import com.sysabex.bip.ui.adapters.ContactsRecyclerViewListAdapter;
import com.sysabex.entities.Sql.UserEntity;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Obfuscated dispatcher of click handlers, picked by index. 29: a contact row's avatar opens the contact. 7: a service
 * row of the discover service list opens the service's chat.
 */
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
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        if (index == 7) {
            ServiceEntity service = ((AtomicReference<ServiceEntity>) item).get();
            ChatHelper.openChat((Activity) ((CategoriesRecyclerViewAdapter) target).context, service.getServicejid(), service.getName());
            return;
        }
        if (index == 29) {
            ((ContactsRecyclerViewListAdapter) target).getContactItemClickListener().onContactClick((UserEntity) item);
            return;
        }
        throw new IllegalArgumentException("no handler " + index);
    }
}
