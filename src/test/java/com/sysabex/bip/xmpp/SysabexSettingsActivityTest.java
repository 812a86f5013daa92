/*
 * Goes from the More tab into the operator services screen and checks the preference iqs it sends
 * to a local prosody server. The More row's click is only captured as an intent; the screen is
 * built from that intent after the app is connected, so the first stanza polled is its preferences
 * query and the next is the set from the switch.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.settings.SysabexSettingsActivity;

import org.jivesoftware.smack.packet.IQ;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.PreferencesProvider;

/**
 * Operator services, opened from the More tab when the account's feature list has "servicesms": the screen asks the
 * server for the account's preferences, and turning "Get information from ..." on sends preference 21 = 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SysabexSettingsActivityTest {

    @Test
    public void turningServiceMessagesOnSendsThePreference() throws Exception {
        // The feature list is written first so the More tab shows the operator services row.
        PreferencesProvider.getPreferences().edit().putString("feature_list", "[voice, servicesms]").commit();
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView more = com.sysabex.bip.ui.settings.AboutActivityTest.openMoreTab(main);
        // The tall screen from @Config gives the list room to lay out rows down to position 4,
        // which findViewHolderForAdapterPosition needs.
        View row = more.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("Operator services", ((TextView) row.findViewById(R.id.settings_row_title)).getText().toString());
        row.performClick();
        // Robolectric does not launch the started activity; the intent is kept and used once the
        // server is up.
        Intent opened = shadowOf(main).getNextStartedActivity();

        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            BlockingQueue<String> sent = ChatSettingsActivityTest.connect(server, main, IQ.Type.SET, IQ.Type.GET);

            SysabexSettingsActivity screen = Robolectric.buildActivity(SysabexSettingsActivity.class, opened).setup().get();
            String get = sent.poll(10, TimeUnit.SECONDS);
            assertTrue(get, get.contains("<query xmlns='tims:xmpp:preferences'></query>"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Operator services", ((TextView) screen.findViewById(R.id.headerNavigationTitle)).getText().toString());
            RecyclerView rows = screen.findViewById(R.id.recylerview_sysabex_settings);
            View serviceRow = rows.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Get information from Messenger",
                    ((TextView) serviceRow.findViewById(R.id.settings_row_title)).getText().toString());
            ((CompoundButton) serviceRow.findViewById(R.id.settings_row_switch)).performClick();

            // poll waits up to 10 s; key 21 with value 1 is the switch turned on.
            String set = sent.poll(10, TimeUnit.SECONDS);
            assertTrue(set, set.contains("<item key='21' value='1'/>"));
        }
    }
}
