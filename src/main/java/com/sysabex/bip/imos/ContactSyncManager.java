package com.sysabex.bip.imos;

import android.content.Context;

/** The contact sync as the screens that edit the address book start it: hands on to the app's one sync. */
public final class ContactSyncManager {
    private static final ContactSyncManager INSTANCE = new ContactSyncManager();

    public static ContactSyncManager getInstance() {
        return INSTANCE;
    }

    /** Syncs the address book again (the reason and force flags choose nothing more in the app's sync). */
    public void sync(Context context, int reason, boolean force) {
        common.ContactSyncManager.getInstance().sync();
    }
}
