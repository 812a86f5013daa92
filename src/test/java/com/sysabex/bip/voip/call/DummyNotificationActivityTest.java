/*
 * Starts DummyNotificationActivity with the intents its notifications would carry and checks what
 * it does in create. A plain tap carries a chat jid and notification id 42: the activity must
 * start OneToOneChatActivity with that jid, cancel the notification and finish. A join action
 * while the static CallManager.joiningMultiparty flag is set must show the busy toast instead.
 */
package com.sysabex.bip.voip.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.ui.chat.OneToOneChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferencesProvider;

/** Tapping a chat's notification opens that chat through the trampoline, which removes the notification and closes. */
@RunWith(RobolectricTestRunner.class)
public class DummyNotificationActivityTest {

    @Test
    public void notificationTapOpensTheChat() {
        Application app = ApplicationProvider.getApplicationContext();
        // Stores an account jid in the shared preferences before the activity is created.
        PreferencesProvider.getPreferences().edit().putString("account_jabberID", "905551112233@bip.test").commit();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts notification 42 so the test can see it cancelled by the id passed in
        // EXTRA_NOTIFICATION_ID; the small icon is set because Android rejects a notification
        // without one.
        nm.notify(42, new NotificationCompat.Builder(app, "bip_message").setSmallIcon(android.R.drawable.sym_def_app_icon).build());

        Intent tap = new Intent(app, DummyNotificationActivity.class)
                .putExtra("EXTRA_WITH_JID", "905554445566@bip.test")
                .putExtra(DummyNotificationActivity.EXTRA_NOTIFICATION_ID, 42);
        // Only create() is run; the routing happens there, so start and resume are not needed.
        DummyNotificationActivity trampoline = Robolectric.buildActivity(DummyNotificationActivity.class, tap).create().get();

        // Takes the intent the activity started; the checks read its component and its jid extra.
        Intent opened = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(OneToOneChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("905554445566@bip.test", opened.getStringExtra("EXTRA_WITH_JID"));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertTrue(trampoline.isFinishing());
    }

    @Test
    public void joinWhileAJoinIsUnderWayShowsTheBusyMessage() {
        // The flag is static, so it is set here and reset in finally; a failed assertion would
        // otherwise leave it on for later tests.
        CallManager.joiningMultiparty = true;
        try {
            Intent join = new Intent(ApplicationProvider.getApplicationContext(), DummyNotificationActivity.class)
                    .setAction(DummyNotificationActivity.MULTIPARTY_CALL_NOTIFICATION_ACTION_JOIN);
            Robolectric.buildActivity(DummyNotificationActivity.class, join).create();
            // The toast text is compared literally, so the check depends on the default-locale
            // string.
            assertEquals("There is already a call", ShadowToast.getTextOfLatestToast());
        } finally {
            CallManager.joiningMultiparty = false;
        }
    }
}
