package o;

import android.content.Context;
import android.content.Intent;

import com.sysabex.bip.imos.LoadContactsJobService;

/** Schedules the contact sync job (the phone's address book into the contacts store). */
public final class ContactSyncScheduler {
    private static final ContactSyncScheduler INSTANCE = new ContactSyncScheduler();

    private ContactSyncScheduler() {
    }

    public static ContactSyncScheduler getInstance() {
        return INSTANCE;
    }

    /** Hands the sync to LoadContactsJobService as a work item, the form the contact-sync receiver uses; it runs at once. */
    public void schedule(Context context, long delayMs, boolean force) {
        LoadContactsJobService.enqueueLoadContacts(context, new Intent());
    }
}
