/*
 * Tests blocking a contact end to end against a local XMPP server. The app's account is logged in
 * through the group-creation helper, a second account is registered as the contact, and the
 * contact info screen confirms the block dialog. The result is checked over separate connections:
 * the user's own account reads its block list with a blacklist IQ, and the contact's account sends
 * a chat and waits for an error back. Finally the synced contact row is deleted so later tests
 * start without it.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.ui.chat.ContactInfoActivity;
import com.sysabex.bip.ui.chat.ContactInfoActivityTest;
import com.sysabex.bip.xmpp.client.smack.IqSender;
import com.sysabex.bip.xmpp.client.smack.iq.BlacklistIQ;
import com.sysabex.bip.xmpp.client.smack.iq.KeyValueIQ;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The user blocks a contact from the contact info screen: the server's block list holds the contact, and the
 * contact's next text is turned back by the server instead of reaching the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactBlockTest {

    @Test
    public void aBlockedContactsTextsNoLongerArrive() throws Exception {
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            GroupCreationTest.loggedIn(server);
            server.register("905551234567", "pw2");
            ContactInfoActivityTest.syncedContact(ApplicationProvider.getApplicationContext());
            ContactInfoActivity screen = ContactInfoActivityTest.openFromTheChat();
            screen.findViewById(R.id.ll_activity_contact_info_block).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The block button shows a confirmation DialogFragment, and button1, the positive
            // button, is clicked on each dialog present.
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).getDialog().findViewById(android.R.id.button1).performClick();
                }
            }

            // the server's block list (what the login fetch reads) holds the contact
            XMPPTCPConnection own = server.login("905551112233", "pw1", "check");
            // The block request completes asynchronously, so the list is fetched repeatedly until
            // it names the contact's full JID.
            GroupCreationTest.waitUntil(() -> ((KeyValueIQ) IqSender.getInstance().sendIq(own, new BlacklistIQ()).blockingFirst())
                    .items.toString().contains("905551234567@bip.test"));

            XMPPTCPConnection peer = server.login("905551234567", "pw2", "test");
            // The collector is created before sending so the error reply cannot be missed.
            // nextResult waits up to 10 seconds for it.
            PacketCollector bounced = peer.createPacketCollector(new MessageTypeFilter(Message.Type.error));
            Message text = new Message("905551112233@bip.test", Message.Type.chat);
            text.setBody("are you there");
            peer.sendPacket(text);
            assertNotNull(bounced.nextResult(10000));
            // Zero rows with that body show the text never reached the app's store.
            try (Cursor rows = BipDatabaseHelper.getInstance(ApplicationProvider.getApplicationContext()).getReadableDatabase()
                    .query("SELECT COUNT(*) FROM messages WHERE message_body = ?", new Object[]{"are you there"})) {
                rows.moveToFirst();
                assertEquals(0, rows.getInt(0));
            }
            peer.disconnect();
            own.disconnect();
        } finally {
            BipDatabaseHelper.getInstance(ApplicationProvider.getApplicationContext()).getWritableDatabase()
                    .delete("contacts", "jid = ?", new Object[]{ContactInfoActivityTest.JID});
        }
    }
}
