package o;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/** Schedules the contact sync job (the phone's address book into the contacts store). */
public final class ContactSyncScheduler {
    public static final int JOB_ID = 5001;
    private static final ContactSyncScheduler INSTANCE = new ContactSyncScheduler();

    private ContactSyncScheduler() {
    }

    public static ContactSyncScheduler getInstance() {
        return INSTANCE;
    }

    /** Runs the sync after delayMs; force replaces a sync already waiting. */
    public void schedule(Context context, long delayMs, boolean force) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null || (!force && scheduler.getPendingJob(JOB_ID) != null)) {
            return;
        }
        // The sync job (imos.LoadContactsJobService, declared with BIND_JOB_SERVICE), by name.
        ComponentName job = new ComponentName(context.getPackageName(), "com.sysabex.bip.imos.LoadContactsJobService");
        scheduler.schedule(new JobInfo.Builder(JOB_ID, job).setMinimumLatency(delayMs).build());
    }
}
