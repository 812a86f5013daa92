package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.settings.ProfileEditActivity;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.biputil.PreferenceHelper;

import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile editor, started by its intent for a registered, online user (nothing in the build opens it): it shows
 * the stored name; Save sends the new name to the messaging server (its profile IQ; the status follows once the name is
 * taken), a refused save keeps the old name and says so, and an empty name is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditActivityTest {
    private final ProsodyServer server = new ProsodyServer("bip.test");

    public ProfileEditActivityTest() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void savedNameGoesToTheServer() throws Exception {
        MessagingPresenter presenter = GroupCreationTest.loggedIn(server);
        PreferenceHelper.putString("nickname", "Ayse");
        List<String> sent = new ArrayList<>();
        presenter.xmppConnection.addPacketSendingListener(packet -> sent.add(packet.toXML().toString()),
                new PacketTypeFilter(IQ.class));
        ProfileEditActivity screen = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.user_name);
        assertEquals("Ayse", name.getText().toString());

        name.setText("Ayse Y");
        ((EditText) screen.findViewById(R.id.user_thoughts)).setText("Busy");
        shadowOf(screen).clickMenuItem(R.id.action_done);
        GroupCreationTest.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowToast.getLatestToast() != null || screen.isFinishing();
        });

        assertTrue(sent.toString(), sent.stream().anyMatch(xml -> xml.contains("<name>Ayse Y</name>")));
        // The test's server (prosody) knows no profile IQ and refuses it: the user is told and the old name stays.
        assertEquals("The operation failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("Ayse", PreferenceHelper.getString("nickname", ""));
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        MessagingPresenter presenter = GroupCreationTest.loggedIn(server);
        List<String> sent = new ArrayList<>();
        presenter.xmppConnection.addPacketSendingListener(packet -> sent.add(packet.toXML().toString()),
                new PacketTypeFilter(IQ.class));
        ProfileEditActivity screen = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.user_name)).setText("   ");
        shadowOf(screen).clickMenuItem(R.id.action_done);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        assertFalse(sent.toString(), sent.stream().anyMatch(xml -> xml.contains("<name>")));
    }
}
