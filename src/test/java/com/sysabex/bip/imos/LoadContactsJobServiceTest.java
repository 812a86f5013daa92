package com.sysabex.bip.imos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.main.MainScreen;
import com.sysabex.bip.ui.main.RecentsFragment;
import com.sysabex.bip.ui.navigation.NavigationItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Started from the launcher, back from the system's new-contact screen (opened by the Contacts tab's add button), the contact sync is enqueued
 * as work for the manifest's LoadContactsJobService (BIND_JOB_SERVICE). The job's own work opens with hidden strings,
 * so it is not run here.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadContactsJobServiceTest {

    @Test
    public void returnFromNewContactEnqueuesTheContactSync() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // A registered user starts the app: the launcher's main screen shows the recents.
        FragmentActivity activity = MainScreen.launch();
        RecentsFragment recents = MainScreen.recents(activity);
        ((BottomNavigationView) recents.requireView().findViewById(R.id.recents_bottom_bar))
                .setSelectedItemId(NavigationItemType.CONTACT_LIST.ordinal());
        shadowOf(Looper.getMainLooper()).idle();

        recents.requireView().findViewById(R.id.fab_new_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent newContact = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(newContact, Activity.RESULT_OK, null);

        JobInfo job = activity.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(LoadContactsJobService.class.getName(), job.getService().getClassName());
        assertEquals("android.permission.BIND_JOB_SERVICE", activity.getPackageManager()
                .resolveService(new Intent().setComponent(job.getService()), 0).serviceInfo.permission);
    }

    @Test
    public void aSecondSyncAfterTheCounterMovedOnIsEnqueuedUnderTheSameJobId() throws Exception {
        Field counter = LoadContactsJobService.class.getDeclaredField("lastStateIndex");
        counter.setAccessible(true);
        int before = counter.getInt(null);
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        // The work enqueuer of an earlier test would hold that test's job scheduler.
        Map<?, ?> perService = (Map<?, ?>) enqueuers.get(null);
        perService.clear();
        try {
            LoadContactsJobService.enqueueLoadContacts(RuntimeEnvironment.getApplication(), new Intent());
            // The job's own work moves the shared counter on between two syncs.
            counter.setInt(null, before + 1);
            LoadContactsJobService.enqueueLoadContacts(RuntimeEnvironment.getApplication(), new Intent());
            assertEquals(1, RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getAllPendingJobs().size());
        } finally {
            counter.setInt(null, before);
            perService.clear();
        }
    }
}
