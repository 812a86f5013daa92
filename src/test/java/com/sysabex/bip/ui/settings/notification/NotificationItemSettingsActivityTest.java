/*
 * Syncs a contact and opens contact info through ContactInfoActivityTest's helpers, clicks the
 * message notification row, and builds NotificationItemSettingsActivity from the started intent.
 * The order matters: the custom box must be checked before the switches on rows 2 and 3 respond.
 * Channel settings are then read for this chat's JID and for another JID to show the change stays
 * with this chat. rowSwitch re-idles and lays out the list before each lookup, because clicks
 * rebind rows.
 */
package com.sysabex.bip.ui.settings.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.ContactInfoActivity;
import com.sysabex.bip.ui.chat.ContactInfoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import o.ChannelContext;
import o.ChannelSettings;

/** Contact info's message notification row: the chat gets its own channel, and its next notifications follow it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationItemSettingsActivityTest {
    /**
     * The same JID the helper syncs, so the channel settings are read for the chat that was
     * opened.
     */
    private static final String JID = ContactInfoActivityTest.JID;

    @Test
    public void aChatsOwnNotificationSettingsAreKeptOnItsChannel() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContactInfoActivityTest.syncedContact(context);
        ContactInfoActivity info = ContactInfoActivityTest.openFromTheChat();
        info.findViewById(R.id.fl_activity_contact_info_notification_message).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        NotificationItemSettingsActivity screen = Robolectric.buildActivity(NotificationItemSettingsActivity.class, started)
                .setup().get();
        assertEquals("Ayse Yilmaz", screen.getTitle().toString());
        assertFalse(rowSwitch(screen, 2).isEnabled()); // the chat follows the message channel

        CheckBox custom = screen.findViewById(R.id.settings_check);
        // Checked first: until the chat has its own settings, the vibration switch is disabled and
        // clicks on it have no effect.
        custom.performClick();
        rowSwitch(screen, 2).performClick(); // vibration on
        rowSwitch(screen, 3).performClick(); // pop-up off

        // Both lookups pass the same second argument, so the two results differ only by JID.
        ChannelSettings own = new ChannelContext(context).getChannelSettings(JID, 1);
        ChannelSettings others = new ChannelContext(context).getChannelSettings("905550000000@bip.test", 1);
        assertTrue(custom.isChecked());
        // flags & 2 is 0 for this chat but 2 for another JID, so this chat's change is kept apart
        // from the settings other chats share.
        assertEquals(0, own.flags & 2);
        assertEquals(2, others.flags & 2);
        // own.channel names this chat's system channel; shouldVibrate() being true shows vibration
        // was written to the system channel, not only to the app's stored settings.
        assertTrue(context.getSystemService(NotificationManager.class).getNotificationChannel(own.channel).shouldVibrate());
        assertTrue(rowSwitch(screen, 2).isChecked());
        assertFalse(rowSwitch(screen, 3).isChecked());
    }

    private static CompoundButton rowSwitch(NotificationItemSettingsActivity screen, int position) {
        // Each click can rebind rows through posted work, so idle before reading a switch's state.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recylerview_settings_notification);
        list.measure(0, 0);
        // Without a measure and a layout to 1080 by 1920, the list may have no holders for
        // positions 2 and 3, and findViewHolderForAdapterPosition would return null.
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.settings_row_switch);
    }
}
