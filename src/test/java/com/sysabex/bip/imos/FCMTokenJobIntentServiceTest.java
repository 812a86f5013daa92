/*
 * Enqueues work that carries FORCE_PUSH_CONFIG true, then checks that JobScheduler holds a pending
 * job for FCMTokenJobIntentService and that the manifest guards that service with
 * BIND_JOB_SERVICE. The same intent is then handed to onHandleWork on a created instance. The test
 * passes when the work is passed on as a start of GCMTokenIntentService with the flag still set.
 */
package com.sysabex.bip.imos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The FCM token job, enqueued as its enqueue() does, hands a forced refresh on to the push-token registration. */
@RunWith(RobolectricTestRunner.class)
public class FCMTokenJobIntentServiceTest {

    @Test
    public void forcedRefreshGoesOnToTheTokenRegistration() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent work = new Intent().putExtra("FORCE_PUSH_CONFIG", true);
        FCMTokenJobIntentService.enqueue(app, work);
        android.app.job.JobScheduler jobs = app.getSystemService(android.app.job.JobScheduler.class);
        assertEquals(FCMTokenJobIntentService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
        assertEquals("android.permission.BIND_JOB_SERVICE", app.getPackageManager()
                .resolveService(new Intent(app, FCMTokenJobIntentService.class), 0).serviceInfo.permission);

        // The work runs by calling onHandleWork directly on the test thread. It gets the same
        // intent that was enqueued, so whatever reaches the registration must come from that
        // intent.
        Robolectric.buildService(FCMTokenJobIntentService.class).create().get().onHandleWork(work);

        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals("com.sysabex.bip.imos.GCMTokenIntentService", registration.getComponent().getClassName());
        // The default here is false, so this passes only if the true value was copied onto the
        // forwarded intent.
        assertTrue(registration.getBooleanExtra("FORCE_PUSH_CONFIG", false));
    }
}
