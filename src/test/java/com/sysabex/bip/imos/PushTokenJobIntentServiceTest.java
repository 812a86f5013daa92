/*
 * Enqueues work that carries SKIP_TOKEN_OPS true through
 * PushTokenJobIntentService.enqueueTokenWork. It checks that a pending JobScheduler job targets
 * that service and that the manifest guards it with BIND_JOB_SERVICE. It then calls onHandleWork
 * with the same intent and expects a GCMTokenIntentService start that still carries the flag.
 */
package com.sysabex.bip.imos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The push-token job, enqueued through enqueueTokenWork, hands its token work on to the push-token registration. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenJobIntentServiceTest {

    @Test
    public void enqueuedTokenWorkGoesOnToTheTokenRegistration() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent work = new Intent().putExtra("SKIP_TOKEN_OPS", true);
        PushTokenJobIntentService.enqueueTokenWork(app, work);
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        assertEquals(PushTokenJobIntentService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
        assertEquals("android.permission.BIND_JOB_SERVICE", app.getPackageManager()
                .resolveService(new Intent(app, PushTokenJobIntentService.class), 0).serviceInfo.permission);

        // The work runs by a direct onHandleWork call on a created instance, with the intent that
        // was enqueued.
        Robolectric.buildService(PushTokenJobIntentService.class).create().get().onHandleWork(work);

        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals("com.sysabex.bip.imos.GCMTokenIntentService", registration.getComponent().getClassName());
        // The default here is false, so this passes only if the extra was copied to the forwarded
        // start.
        assertTrue(registration.getBooleanExtra("SKIP_TOKEN_OPS", false));
    }
}
