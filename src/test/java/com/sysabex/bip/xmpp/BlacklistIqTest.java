/*
 * Logs a registered user in to a local Prosody server, stores one blocked jid with a raw
 * blocking-namespace IQ, then sends BlacklistIQ through IqSender and reads the answer back. The
 * answer has to come back as a KeyValueIQ whose element is blocklist, holding exactly the one item
 * whose jid is the blocked contact. The block must complete before the query, because both go
 * through IqSender and blockingFirst waits for each reply in turn. Closing the server in
 * try-with-resources ends it even when an assertion fails.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysabex.bip.xmpp.client.smack.IqSender;
import com.sysabex.bip.xmpp.client.smack.SmackInitializer;
import com.sysabex.bip.xmpp.client.smack.iq.BlacklistIQ;
import com.sysabex.bip.xmpp.client.smack.iq.KeyValueIQ;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login fetch of blocked contacts: the blocklist query goes out and its answer is read back item by item. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistIqTest {

    @Test
    public void blocklistAnswerListsTheBlockedContact() throws Exception {
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            server.register("905551112233", "pw1");
            SmackInitializer.init();
            XMPPTCPConnection connection = server.login("905551112233", "pw1", "test");
            // A hand-written block request puts exactly one known entry on the server, so the list
            // query has a fixed answer to check.
            IQ block = new IQ() {
                @Override
                public CharSequence getChildElementXML() {
                    return "<block xmlns='urn:xmpp:blocking'><item jid='905554445566@bip.test'/></block>";
                }
            };
            block.setType(IQ.Type.SET);
            // blockingFirst waits for the server's reply, so the block is stored before the
            // blocklist query goes out.
            IqSender.getInstance().sendIq(connection, block).blockingFirst();

            Packet answer = IqSender.getInstance().sendIq(connection, new BlacklistIQ()).blockingFirst();

            assertTrue(answer instanceof KeyValueIQ);
            KeyValueIQ list = (KeyValueIQ) answer;
            assertEquals("blocklist", list.element);
            // Exactly one item: the single jid blocked above and nothing else.
            assertEquals(1, list.items.size());
            assertEquals("905554445566@bip.test", list.items.get(0).get("jid"));
            connection.disconnect();
        }
    }
}
