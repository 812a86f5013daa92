/*
 * Registers a created ChatService's binder under its component name, then delivers a push intent
 * whose message extra is a JSON payload. The listener must broadcast the reconnect action first.
 * The notification comes later from other work, so the test polls the notification manager for up
 * to 20 s while draining the main looper. Finally it checks the title of the first notification
 * and that the first pending job targets the offline-message job service.
 */
package com.sysabex.bip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.xmpp.ChatService;
import com.sysabex.bip.xmpp.OfflineMessageJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A message push arrives while the chat connection cannot log in: the user is told that messages wait, and the
 * offline-message job is scheduled to fetch them once it can.
 */
@RunWith(RobolectricTestRunner.class)
public class BipGcmListenerServiceTest {

    @Test
    public void messagePushWithoutConnectionTellsMessagesWait() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ChatService chat = Robolectric.buildService(ChatService.class).create().get();
        // Any bindService to ChatService's component during the test then connects to this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), chat.onBind(new Intent()));

        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "1234").putExtra("message", "{\"j\":\"905554445566\",\"n\":\"M\",\"txnId\":\"t1\"}");
        // startCommand(0, 1) passes flags 0 and start id 1, so onStartCommand handles the push
        // intent right after create.
        Robolectric.buildService(BipGcmListenerService.class, push).create().startCommand(0, 1);
        assertEquals("com.sysabex.bip.gcm.reconnect", shadowOf(app).getBroadcastIntents().get(0).getAction());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long until = System.currentTimeMillis() + 20000;
        // The loop ends on the first notification or after 20 s; get(0) below throws
        // IndexOutOfBoundsException if none arrived.
        while (System.currentTimeMillis() < until && shadowOf(nm).getAllNotifications().isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.unreceived_messages_title), shown.extras.getString(Notification.EXTRA_TITLE));
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(OfflineMessageJobService.class.getName(), jobs.get(0).getService().getClassName());
    }
}
