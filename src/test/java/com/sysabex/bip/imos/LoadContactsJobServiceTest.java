package com.sysabex.bip.imos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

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
}
