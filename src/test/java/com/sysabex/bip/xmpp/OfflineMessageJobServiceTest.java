/*
 * Covers OfflineMessageJobService while an outgoing message is unsent. The first test inserts an
 * outgoing row with status 0 and starts the job by hand with parameters built through reflection.
 * It then checks the order of started services: ChatService with the push-fetch flag first, then
 * VoipService. The second test points the app at a closed port so a push-triggered fetch cannot
 * connect, and waits for a notification. It then restores the server's port, reruns the job, and
 * runs the ChatService it starts until the text is stored and the notification is gone.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.voip.VoipService;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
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
        // onStartJob is called directly, not through a scheduler.
        job.onStartJob(jobParameters(7101));

        // Started services are read in the order they were started: the fetch first, then
        // VoipService.
        Intent fetch = shadowOf(app).getNextStartedService();
        assertEquals(ChatService.class.getName(), fetch.getComponent().getClassName());
        assertTrue(fetch.getBooleanExtra("ACTION_PUSH_FETCH", false));
        assertEquals(VoipService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * With the app in the foreground a text's push comes while the app cannot reach its server: "New messages" shows
     * (the push's fetch request goes to the connection receiver). Once the server can be reached, the job's fetch brings
     * the text in and the notification goes.
     */
    @Test
    public void theJobsFetchBringsTheTextInAndTakesNewMessagesAway() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            server.register("905551112233", "pw1");
            server.register("905554445566", "pw2");
            server.useAsAppAccount("905551112233", "pw1");
            XMPPTCPConnection peer = server.login("905554445566", "pw2", "test");
            Message text = new Message("905551112233@bip.test", Message.Type.chat);
            text.setBody("kept for you");
            peer.sendPacket(text);
            int closed;
            // Binding port 0 takes a free port. Closing the socket at once leaves a port with
            // nothing listening, so connections to it fail.
            try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
                closed = s.getLocalPort();
            }
            // The app's port preference now points at the closed port; it is set back to the
            // server's port further down.
            unnamed.PreferencesProvider.getPreferences().edit().putInt(ChatService.PREF_PORT, closed).commit();
            ChatService bound = Robolectric.buildService(ChatService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), bound.onBind(new Intent()));

            // A push intent shaped as the push listener service receives it, with a sender id and
            // a JSON message body.
            Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                    .putExtra("from", "1234").putExtra("message", "{\"j\":\"905554445566\",\"n\":\"M\",\"txnId\":\"t1\"}");
            Robolectric.buildService(com.sysabex.bip.BipGcmListenerService.class, push).create().startCommand(0, 1);
            // The broadcast at index 1 must be addressed to
            // SystemConnectionStateBroadcastReceiver, since the server cannot be reached yet.
            assertEquals(SystemConnectionStateBroadcastReceiver.class.getName(),
                    shadowOf(app).getBroadcastIntents().get(1).getComponent().getClassName());
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Waits for the notification posted while the text could not be fetched.
            GroupCreationTest.waitUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty());

            unnamed.PreferencesProvider.getPreferences().edit().putInt(ChatService.PREF_PORT, server.port).commit();
            // Clears the earlier started-service records, so the next read returns the job's fetch
            // intent.
            shadowOf(app).clearStartedServices();
            Robolectric.setupService(OfflineMessageJobService.class).onStartJob(jobParameters(7101));
            Intent fetch = shadowOf(app).getNextStartedService();
            org.robolectric.android.controller.ServiceController<ChatService> fetching =
                    Robolectric.buildService(ChatService.class, fetch).create().startCommand(0, 2);
            GroupCreationTest.waitUntil(() -> shadowOf(nm).getAllNotifications().isEmpty());
            GroupCreationTest.waitUntil(() -> {
                try (android.database.Cursor c = app.getContentResolver().query(ChatProvider.MESSAGES_URI, null,
                        "message_body = ?", new String[]{"kept for you"}, null)) {
                    return c.moveToFirst();
                }
            });
            // Destroys the fetching service before the server closes at the end of the try block.
            fetching.destroy();
            peer.disconnect();
        }
    }

    /** The parameters the system hands a job (hidden constructor: the job id, the rest empty). */
    static JobParameters jobParameters(int jobId) throws Exception {
        // Looks for a hidden constructor whose first parameter is an IBinder and which takes at
        // least three. Its int slots get the job id, booleans get false, and every other slot gets
        // null.
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (types.length < 3 || types[0] != android.os.IBinder.class) continue;
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = types[i] == int.class ? Integer.valueOf(jobId) : types[i] == boolean.class ? Boolean.FALSE : null;
            }
            // The constructor is not public, so access is opened before calling it.
            c.setAccessible(true);
            return (JobParameters) c.newInstance(args);
        }
        // Reached only if no constructor matched; falls back to Robolectric's reflective
        // construction.
        return ReflectionHelpers.newInstance(JobParameters.class);
    }
}
