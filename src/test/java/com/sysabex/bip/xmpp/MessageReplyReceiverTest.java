/*
 * Drives the notification-reply path. A ChatService built here is bound in place of a running one,
 * and a notification is posted under the group's id. A broadcast carrying a RemoteInput result is
 * then sent to MessageReplyReceiver. The test polls the message provider until the reply row
 * appears and then checks that no notification is left.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.data.ChatProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A reply typed into a group chat's notification is kept as the chat's outgoing message, and the notification goes. */
@RunWith(RobolectricTestRunner.class)
public class MessageReplyReceiverTest {

    @Test
    public void notificationReplyIsSentToTheChat() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        String group = "team_g_1@conference.bip.test";
        ChatService service = Robolectric.buildService(ChatService.class).create().get();
        // Registers the built service's binder, so any bindService call for ChatService in this
        // test gets this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.onBind(new Intent()));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted under the group jid's hashCode; the final check expects it gone once the reply
        // has been handled.
        nm.notify(group.hashCode(), new NotificationCompat.Builder(app, "bip_message").setSmallIcon(android.R.drawable.sym_def_app_icon).build());

        Intent reply = new Intent(app, MessageReplyReceiver.class)
                .putExtra("DummyNotificationActivity_MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE_GROUP_JID", group);
        Bundle typed = new Bundle();
        typed.putCharSequence("DummyNotificationActivity_MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE_REPLY_KEY", "on my way");
        // Wraps the typed text as a notification action would, so the receiver can read it back
        // through RemoteInput under the same result key.
        RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder(
                "DummyNotificationActivity_MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE_REPLY_KEY").build()}, reply, typed);
        app.sendBroadcast(reply);

        String row = "";
        long until = System.currentTimeMillis() + 10000;
        // The row may be written asynchronously. The loop idles the main looper and re-queries
        // every 50 ms for up to 10 seconds, and an empty row string means nothing is stored yet.
        while (System.currentTimeMillis() < until && row.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            try (Cursor c = app.getContentResolver().query(ChatProvider.MESSAGES_URI,
                    new String[]{"group_jid", "direction", "message_body"}, "group_jid = ?", new String[]{group}, null)) {
                if (c != null && c.moveToFirst()) row = c.getString(0) + ":" + c.getInt(1) + ":" + c.getString(2);
            }
            Thread.sleep(50);
        }
        // The row has the shape group:direction:body, and direction 1 marks it as an outgoing
        // message here.
        assertEquals(group + ":1:on my way", row);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
