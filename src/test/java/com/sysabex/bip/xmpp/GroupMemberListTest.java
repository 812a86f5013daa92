/*
 * Renders rows of the group member list adapter and the group delivery-state adapter from
 * hand-built MatrixCursor rows, calling getView into a throwaway ListView and checking the
 * resulting row views. The member test also needs a live connection: it registers two accounts on
 * a local XMPP server, saves a nickname into the peer's vCard, binds a started ChatService into
 * the Host screen and waits for it to connect. This lets a row flagged as not fetched lead to a
 * card fetch that writes the nickname into the contacts table. tearDown then deletes that contact
 * row so it does not carry over into later tests.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.ui.adapters.DeliveryStateForGroupListAdapter;
import com.sysabex.bip.ui.adapters.GroupParticipantListAdapter;
import com.sysabex.bip.ui.chat.ContactInfoActivity;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatServiceBinding;
import unnamed.ChatServiceNotBoundException;

/**
 * The group member list and a group message's delivery states, in a screen that binds the chat service as the
 * lists ask (nothing in the tree hosts them yet).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberListTest {

    /** A screen with the chat service bound (service null: not bound). */
    public static class Host extends Activity implements ChatServiceBinding {
        /**
         * Assigned directly by the test after the activity is built; until then isServiceConnected
         * reports false and getChatService throws.
         */
        ChatService service;

        @Override
        public boolean isServiceConnected() {
            return service != null;
        }

        @Override
        public ChatService getChatService() {
            // Throws instead of returning null, so an adapter that asks for the service before the
            // test assigns it fails at the call.
            if (service == null) throw new ChatServiceNotBoundException("not bound");
            return service;
        }
    }

    /**
     * Bare jid of the second account; the member test inserts a contacts row under it and tearDown
     * deletes by the same value.
     */
    private static final String PEER = "905554445577@bip.test";

    @After
    public void tearDown() {
        // Runs even when the member test fails midway, so a contact row with a fetched nickname
        // does not leak into another test.
        BipDatabaseHelper.getInstance(androidx.test.core.app.ApplicationProvider.getApplicationContext())
                .getWritableDatabase().delete("contacts", "jid = ?", new Object[]{PEER});
    }

    /**
     * Members show by name (the user's own row as "You", admins marked); a member whose card is not fetched yet gets
     * it fetched from the server, its nickname kept on the contact row; the info button opens the member's contact info,
     * a tap on the row hands the member to the screen.
     */
    @Test
    public void memberListShowsMembersFetchesMissingCardsAndOpensInfo() throws Exception {
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            server.register("905551112244", "pw1");
            server.register("905554445577", "pw2");
            // Makes the first account the app's own account; its row is the one the adapter is
            // expected to render as You.
            server.useAsAppAccount("905551112244", "pw1");
            XMPPTCPConnection peer = server.login("905554445577", "pw2", "test");
            VCard card = new VCard();
            card.setNickName("Peer Nick");
            // Stores the nickname on the server side; the card fetch triggered later has to bring
            // this value back into the contacts row.
            card.save(peer);
            ContentValues contact = new ContentValues();
            contact.put("jid", PEER);
            Host host = Robolectric.buildActivity(Host.class).setup().get();
            // The row holds only the jid, so nickname starts empty and the poll below can end only
            // with a value the fetch wrote; CONFLICT_REPLACE overwrites a leftover row with the
            // same key.
            BipDatabaseHelper.getInstance(host).getWritableDatabase().insert("contacts", SQLiteDatabase.CONFLICT_REPLACE, contact);
            // Creates the service and delivers one start command; assigning it to host is what
            // makes Host report a bound service.
            host.service = Robolectric.buildService(ChatService.class).create().startCommand(0, 1).get();
            // Polls every 100 ms for up to 20 seconds; on timeout the loop just ends and the test
            // fails further on, not here.
            long until = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < until && !ChatService.isConnected()) Thread.sleep(100);

            // Column names the member adapter reads from its cursor.
            String[] columns = {"_id", "user_jid", "alias", "profile_photo", "is_vcard_not_fetched", "is_blocked",
                    "is_tims_user", "nickname", "status_message"};
            MatrixCursor rows = new MatrixCursor(columns);
            // Own row: alias set, vCard already fetched, not blocked; isAdmin below returns true
            // for it.
            rows.addRow(new Object[]{1, "905551112244@bip.test", "Me", null, 0, 0, 1, null, "here"});
            // Peer row: no alias, no nickname, is_vcard_not_fetched 1 and is_blocked 1, so the
            // name falls back to the jid's local part and the blocked icon shows.
            rows.addRow(new Object[]{2, PEER, null, null, 1, 1, 1, null, "busy"});
            final List<String> handed = new ArrayList<>();
            // Overriding isAdmin and onListItemClicked lets the test fix admin status and capture
            // taps without a real group.
            GroupParticipantListAdapter adapter = new GroupParticipantListAdapter(host, rows) {
                @Override
                public boolean isAdmin(String jid) {
                    // Prefix match on the own number: true for row 0, false for the peer.
                    return jid.startsWith("905551112244");
                }

                @Override
                public void onListItemClicked(String jid, String alias) {
                    // Joins jid and alias with a bar; the later assertion expects the alias
                    // argument to equal the jid, since the peer row has no alias.
                    handed.add(jid + "|" + alias);
                }
            };
            ListView list = new ListView(host);
            View own = adapter.getView(0, null, list);
            View member = adapter.getView(1, null, list);

            assertEquals("You", ((TextView) own.findViewById(R.id.username)).getText().toString());
            assertEquals(View.VISIBLE, own.findViewById(R.id.is_admin).getVisibility());
            assertEquals("905554445577", ((TextView) member.findViewById(R.id.username)).getText().toString());
            assertEquals("busy", ((TextView) member.findViewById(R.id.status)).getText().toString());
            assertEquals(View.GONE, member.findViewById(R.id.is_admin).getVisibility());
            assertEquals(View.VISIBLE, member.findViewById(R.id.blocked_icon).getVisibility());

            // Polls the contacts table for up to 20 seconds until the fetch has written a
            // nickname.
            String nickname = null;
            until = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < until && nickname == null) {
                Thread.sleep(100);
                // A fresh cursor each pass, closed by try-with-resources; a missing row gives null
                // and keeps the loop going.
                try (Cursor c = BipDatabaseHelper.getInstance(host).getReadableDatabase()
                        .query("SELECT nickname FROM contacts WHERE jid = ?", new Object[]{PEER})) {
                    nickname = c.moveToFirst() ? c.getString(0) : null;
                }
            }
            assertEquals("Peer Nick", nickname);

            // Robolectric only records the started intent, so the contact info screen is checked
            // through getNextStartedActivity, not launched.
            member.findViewById(R.id.info).performClick();
            Intent info = Shadows.shadowOf(host).getNextStartedActivity();
            assertEquals(ContactInfoActivity.class.getName(), info.getComponent().getClassName());
            assertEquals(PEER, info.getStringExtra("EXTRA_JID"));
            // The menu button routes to onListItemClicked, captured in handed.
            member.findViewById(R.id.menu).performClick();
            assertEquals(PEER + "|" + PEER, handed.get(0));
            // Destroys the service by hand and disconnects the peer before the try block closes
            // the server.
            host.service.onDestroy();
            peer.disconnect();
        }
    }

    /** A member who read the message shows when; one it reached shows when it was delivered; a blocked one is marked. */
    @Test
    public void deliveryStatesShowReadAndDeliveredTimes() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Dates are built with TimeUtils.OFFSET added; the expected text below formats now minus
        // OFFSET, so the adapter must remove the offset before formatting.
        long now = System.currentTimeMillis() + com.sysabex.biputil.TimeUtils.OFFSET;
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "ds_jid", "alias", "display_date", "deliver_date",
                "ds_state", "profile_photo", "is_vcard_not_fetched", "is_blocked", "nickname"});
        // Read row: display_date and deliver_date both set; only the display date is expected to
        // show.
        rows.addRow(new Object[]{1, "905550000001@bip.test", "Ayse", now, now, 9, null, 0, 0, null});
        // Delivered row: display_date 0, deliver_date set, no alias but a nickname, and blocked.
        rows.addRow(new Object[]{2, "905550000002@bip.test", null, 0, now, 2, null, 1, 1, "Can"});
        // Sent row: both dates 0, so neither date view shows.
        rows.addRow(new Object[]{3, "905550000003@bip.test", null, 0, 0, 1, null, 0, 0, null});
        DeliveryStateForGroupListAdapter adapter = new DeliveryStateForGroupListAdapter(host, rows);
        ListView list = new ListView(host);
        View read = adapter.getView(0, null, list);
        View delivered = adapter.getView(1, null, list);
        View sent = adapter.getView(2, null, list);

        assertEquals("Ayse", ((TextView) read.findViewById(R.string.delivery_state_name_view)).getText().toString());
        assertEquals(View.VISIBLE, read.findViewById(R.id.display_date).getVisibility());
        assertEquals(View.GONE, read.findViewById(R.id.delivery_date).getVisibility());
        // Expected text is a leading space followed by the helper's formatting of the offset-free
        // time.
        assertEquals(" " + unnamed.DateFormatHelper.c(now - com.sysabex.biputil.TimeUtils.OFFSET, host),
                ((TextView) read.findViewById(R.id.display_date)).getText().toString());
        // With no alias, the name is the jid's local part, a space, a tilde and the nickname.
        assertEquals("905550000002 ~Can", ((TextView) delivered.findViewById(R.string.delivery_state_name_view)).getText().toString());
        assertEquals(View.VISIBLE, delivered.findViewById(R.id.delivery_date).getVisibility());
        assertEquals(View.VISIBLE, delivered.findViewById(R.id.blocked_icon).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.delivery_date).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.display_date).getVisibility());
    }
}
