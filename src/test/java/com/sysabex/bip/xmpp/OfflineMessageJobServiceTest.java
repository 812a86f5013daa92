package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.voip.VoipService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;

/** The scheduler runs the offline-message job while a sent message still waits: a push fetch starts. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMessageJobServiceTest {

    @Test
    public void pendingMessageStartsFetchOnceNetworkIsThere() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ContentValues row = new ContentValues();
        row.put("companion_jid", "905554445566@bip.test");
        row.put("pid", "p1");
        row.put("message_body", "later");
        row.put("direction", 1);
        row.put("status", 0);
        app.getContentResolver().insert(ChatProvider.MESSAGES_URI, row);

        OfflineMessageJobService job = Robolectric.setupService(OfflineMessageJobService.class);
        job.onStartJob(jobParameters(7101));

        Intent fetch = shadowOf(app).getNextStartedService();
        assertEquals(ChatService.class.getName(), fetch.getComponent().getClassName());
        assertTrue(fetch.getBooleanExtra("ACTION_PUSH_FETCH", false));
        assertEquals(VoipService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** The parameters the system hands a job (hidden constructor: the job id, the rest empty). */
    static JobParameters jobParameters(int jobId) throws Exception {
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (types.length < 3 || types[0] != android.os.IBinder.class) continue;
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = types[i] == int.class ? Integer.valueOf(jobId) : types[i] == boolean.class ? Boolean.FALSE : null;
            }
            c.setAccessible(true);
            return (JobParameters) c.newInstance(args);
        }
        return ReflectionHelpers.newInstance(JobParameters.class);
    }
}
