package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.push.OfflineMessageHandler;
import com.sysabex.bip.voip.VoipService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network comes back while a sent message still waits: the manifest receiver starts a push fetch. */
@RunWith(RobolectricTestRunner.class)
public class SystemConnectionStateBroadcastReceiverTest {

    @Test
    public void connectivityChangeWithPendingMessageStartsFetch() {
        Application app = ApplicationProvider.getApplicationContext();
        OfflineMessageHandler.setUnreceivedMessagesCounter(0); // a push test in the same run may have left one
        deliverConnectivityChange(app);
        assertNull(shadowOf(app).getNextStartedService());

        ContentValues row = new ContentValues();
        row.put("companion_jid", "905554445566@bip.test");
        row.put("pid", "p2");
        row.put("message_body", "when online");
        row.put("direction", 1);
        row.put("status", 0);
        app.getContentResolver().insert(ChatProvider.MESSAGES_URI, row);

        deliverConnectivityChange(app);

        Intent fetch = shadowOf(app).getNextStartedService();
        assertEquals(ChatService.class.getName(), fetch.getComponent().getClassName());
        assertTrue(fetch.getBooleanExtra("ACTION_PUSH_FETCH", false));
        assertEquals(VoipService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** The system's broadcast, handed to the receiver the manifest declares for it (other features' receivers listen too). */
    private static void deliverConnectivityChange(Application app) {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(change)) {
            if (receiver instanceof SystemConnectionStateBroadcastReceiver) receiver.onReceive(app, change);
        }
    }
}
