package com.sysabex.bip.ui.main;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.sysabex.bip.ui.adapters.ContactsRecyclerViewListAdapter;
import com.sysabex.bip.ui.contact.ContactItemClickListener;

/**
 * A contact list screen's row taps that the list's adapter does not take itself (contacts who are not app users,
 * search results): they open the contact, as the screen's own contact tap does. Registered with the screen, it lets
 * the screen go when the screen ends.
 */
public final class ContactsListHelper implements DefaultLifecycleObserver {
    private Activity activity;
    private ContactItemClickListener clickListener;

    public final ContactsRecyclerViewListAdapter.ItemClickListener listener = user -> {
        if (clickListener != null) clickListener.onContactClick(user);
    };

    public ContactsListHelper(Activity activity, ContactItemClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        activity = null;
        clickListener = null;
    }
}
